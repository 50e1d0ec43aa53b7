/*
 * Registers six key bindings at client start and, at the end of each client tick, turns their
 * presses into changes to shared static state: the sprint toggle, the notification toggle and the
 * active run direction. The two mixins in this package read autoSprintEnabled and activeDirection
 * in their own tick hooks to force movement and sprinting. The keyboard mixin also calls
 * cancelAutoRun and showMessage when a conflicting movement key ends a run. The tick handler
 * returns early while client.field_1724 is null, so no key is read until then.
 */
package com.pelbenex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2585;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.glfw.GLFW;

public class AutoSprintClient implements ClientModInitializer {

    public static final String MOD_ID  = "auto-sprint";
    public static final Logger LOGGER  = LogManager.getLogger(MOD_ID);

    // ── State ─────────────────────────────────────────────────────────────────
    public static boolean autoSprintEnabled   = true;  // sprint toggle
    public static boolean showNotifications   = true;

    /**
     * NONE means no auto-run, so the keyboard mixin leaves input alone and the player mixin
     * applies only its plain sprint rule.
     */
    public enum RunDirection { NONE, FORWARD, BACK, LEFT, RIGHT }

    /** Current direction the player is being held running in. NONE = normal input. */
    public static volatile RunDirection activeDirection = RunDirection.NONE;

    // ── Key bindings ──────────────────────────────────────────────────────────
    public static class_304 toggleAutoSprintKey;
    public static class_304 toggleNotificationsKey;
    // Direction keys
    public static class_304 dirForwardKey;   // ↑
    public static class_304 dirBackKey;      // ↓
    public static class_304 dirLeftKey;      // ←
    public static class_304 dirRightKey;     // →

    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void onInitializeClient() {
        // All six bindings share the same second and fourth arguments and differ only in
        // translation key and default GLFW key: R toggles sprint, H toggles notifications, and the
        // arrow keys choose directions.
        toggleAutoSprintKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_R,
            "key.categories.movement"
        ));
        toggleNotificationsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.toggle_notifications",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H,
            "key.categories.movement"
        ));
        dirForwardKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.dir_forward",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_UP,
            "key.categories.movement"
        ));
        dirBackKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.dir_back",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_DOWN,
            "key.categories.movement"
        ));
        dirLeftKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.dir_left",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_LEFT,
            "key.categories.movement"
        ));
        dirRightKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.auto-sprint.dir_right",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT,
            "key.categories.movement"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            // The loop repeats while method_1436 returns true, and each pass flips the flag and
            // shows a message, so an even number of passes in one tick leaves the flag unchanged.
            while (toggleAutoSprintKey.method_1436()) {
                autoSprintEnabled = !autoSprintEnabled;
                // Toggling sprint leaves an active auto-run untouched
                showMessage(autoSprintEnabled ? "§aAuto Sprint On" : "§cAuto Sprint Off");
                LOGGER.info("Auto Sprint toggled: {}", autoSprintEnabled);
            }
            // This message is sent directly rather than through showMessage, because
            // showNotifications is already false when turning them off and showMessage would drop
            // the "OFF" confirmation.
            while (toggleNotificationsKey.method_1436()) {
                showNotifications = !showNotifications;
                String status = showNotifications ? "§aNotifications: ON" : "§cNotifications: OFF";
                if (client.field_1705 != null) {
                    client.field_1705.method_1758(new class_2585(status), true);
                }
                LOGGER.info("Notifications toggled: {}", showNotifications);
            }

            // Direction keys — always act, regardless of sprint toggle
            // Arrow keys are explicit triggers; they work even when sprint is off
            // These are ifs, not loops. If several arrows fire in one tick, each handleDirKey runs
            // in this order, so the last one (RIGHT) sets activeDirection.
            if (dirForwardKey.method_1436()) handleDirKey(RunDirection.FORWARD, "↑");
            if (dirBackKey   .method_1436()) handleDirKey(RunDirection.BACK,    "↓");
            if (dirLeftKey   .method_1436()) handleDirKey(RunDirection.LEFT,    "←");
            if (dirRightKey  .method_1436()) handleDirKey(RunDirection.RIGHT,   "→");
        });

        LOGGER.info("Auto Sprint initialized. Sprint={} | Arrow keys always enable auto-walk.",
            autoSprintEnabled);
    }

    // ── Direction key logic ──────────────────────────────────────────────────

    private static void handleDirKey(RunDirection dir, String arrow) {
        // Pressing the active direction's key again stops the run, while a different arrow
        // switches straight to the new direction with no stop in between.
        if (activeDirection == dir) {
            // Same key again → stop
            activeDirection = RunDirection.NONE;
            showMessage("§cAuto-Walk Stopped");
        } else {
            // Start auto-run in this direction (sprint mod doesn't need to be on)
            activeDirection = dir;
            // NONE has no case of its own, so default is needed for the switch expression to cover
            // every constant; the tick handler only ever passes the four real directions.
            String dirName = switch (dir) {
                case FORWARD -> "Forward";
                case BACK    -> "Backward";
                case LEFT    -> "Left";
                case RIGHT   -> "Right";
                default      -> "";
            };
            // Show sprint tag only if that mod is also active
            String color = autoSprintEnabled ? "§6" : "§e";
            showMessage(color + "Auto-" + (autoSprintEnabled ? "Sprint" : "Walk") + " " + dirName + " §7(press " + arrow + " again to stop)");
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    public static void cancelAutoRun() {
        // Shows nothing itself, so the keyboard mixin calls showMessage after cancelling.
        activeDirection = RunDirection.NONE;
    }

    public static void showMessage(String text) {
        // With notifications off, every message routed here is dropped, but the state changes made
        // by the callers still happen.
        if (!showNotifications) return;
        // The client is fetched here rather than passed in because callers include the keyboard
        // mixin, which has no client reference of its own.
        class_310 client = class_310.method_1551();
        if (client.field_1705 != null) {
            client.field_1705.method_1758(new class_2585(text), true);
        }
    }
}
