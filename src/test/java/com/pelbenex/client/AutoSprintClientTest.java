/*
 * Checks the mod through a fresh game JVM per test: play runs net.fabricmc.loader.Launch, types
 * one line of key names per tick into its standard input and returns everything printed, and
 * screen drops the log lines. What is left is the action-bar messages and the movement line
 * printed after each tick. A named key is down for its own tick only and counts as one press, so
 * an empty string is an idle tick.
 */
package com.pelbenex.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

// Each test types key lines, one a tick, into the stand-in launch and reads what the game printed.
class AutoSprintClientTest {

    // ── Jobs ──────────────────────────────────────────────────────────────────

    @Test
    void startRegistersTheModAndItsSixBindings() throws Exception {
        // play keeps the log, which holds the init line; one press per binding gives one message
        // each, so all six bindings must have been registered.
        String out = play("UP", "DOWN", "LEFT", "RIGHT", "R", "H");
        assertTrue(out.contains("INFO  auto-sprint - Auto Sprint initialized."), out);
        assertEquals("""
            [action bar] §6Auto-Sprint Forward §7(press ↑ again to stop)
            [action bar] §6Auto-Sprint Backward §7(press ↓ again to stop)
            [action bar] §6Auto-Sprint Left §7(press ← again to stop)
            [action bar] §6Auto-Sprint Right §7(press → again to stop)
            [action bar] §cAuto Sprint Off
            [action bar] §cNotifications: OFF
            """, out.lines().filter(line -> line.startsWith("[action bar]")).collect(joining("\n", "", "\n")));
    }

    @Test
    void rTogglesAutoSprintAndOffLeavesSprintingToVanilla() throws Exception {
        // Trace: W sprints because Auto Sprint starts on; after R, sprinting stays true while W is
        // held, since only the no-forward rule clears it; the idle tick clears it, W then walks
        // without sprint, and after a second R, W sprints again.
        assertEquals("""
            forward=1.0 sideways=0.0 sprinting=true
            [action bar] §cAuto Sprint Off
            forward=1.0 sideways=0.0 sprinting=true
            forward=0.0 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=false
            [action bar] §aAuto Sprint On
            forward=0.0 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=true
            """, screen("W", "R W", "", "W", "R", "W"));
    }

    @Test
    void hHidesOtherMessagesButAlwaysShowsItsOwnStatus() throws Exception {
        // The first R's Off message is hidden, but the second R shows On, so the hidden toggle
        // still took effect.
        assertEquals("""
            [action bar] §cNotifications: OFF
            forward=0.0 sideways=0.0 sprinting=false
            forward=0.0 sideways=0.0 sprinting=false
            [action bar] §aNotifications: ON
            forward=0.0 sideways=0.0 sprinting=false
            [action bar] §aAuto Sprint On
            forward=0.0 sideways=0.0 sprinting=false
            """, screen("H", "R", "H", "R"));
    }

    @Test
    void holdingForwardSprintsUnlessSneaking() throws Exception {
        assertEquals("""
            forward=0.3 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=true
            """, screen("SHIFT W", "W"));
    }

    @Test
    void arrowStartsAutoWalkTheSameArrowStopsItAnotherSwitches() throws Exception {
        // Arrows show in the movement line one tick late: UP's tick still reads 0.0 and the next
        // reads 1.0; LEFT switches to sideways 1.0 and the second LEFT stops, each a tick later.
        assertEquals("""
            [action bar] §6Auto-Sprint Forward §7(press ↑ again to stop)
            forward=0.0 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=true
            [action bar] §6Auto-Sprint Left §7(press ← again to stop)
            forward=1.0 sideways=0.0 sprinting=true
            forward=0.0 sideways=1.0 sprinting=true
            [action bar] §cAuto-Walk Stopped
            forward=0.0 sideways=1.0 sprinting=true
            forward=0.0 sideways=0.0 sprinting=false
            """, screen("UP", "", "LEFT", "", "LEFT", ""));
    }

    /**
     * After R the message is the yellow Auto-Walk one and nothing sprints; W keeps the walk going,
     * while A stops it and that tick moves only sideways.
     */
    @Test
    void anotherMovementKeyCancelsAutoWalkButItsOwnKeyDoesNot() throws Exception {
        // With Auto Sprint off, the arrow walks
        assertTrue(screen("R", "UP", "W", "A").endsWith("""
            [action bar] §eAuto-Walk Forward §7(press ↑ again to stop)
            forward=0.0 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=false
            [action bar] §cAuto-Walk Stopped
            forward=0.0 sideways=1.0 sprinting=false
            """));
    }

    // ── Rules the jobs rest on ────────────────────────────────────────────────

    @Test
    void everyPressInOneTickIsHandled() throws Exception {
        // Two presses of R cancel out; of several arrows, RIGHT is handled last and stays
        String shown = screen("R R", "UP DOWN LEFT RIGHT", "");
        assertTrue(shown.startsWith("[action bar] §cAuto Sprint Off\n[action bar] §aAuto Sprint On\n"), shown);
        // RIGHT is negative sideways and shows one tick after the press.
        assertTrue(shown.endsWith("Right §7(press → again to stop)\n"
            + "forward=0.0 sideways=0.0 sprinting=false\nforward=0.0 sideways=-1.0 sprinting=true\n"), shown);
    }

    @Test
    void backAndSneakingAreNeverForcedToSprint() throws Exception {
        // DOWN walks back at -1.0 without sprint; UP's tick still reads -1.0, SHIFT then gives 0.3
        // without sprint, and the last tick sprints at 1.0.
        assertTrue(screen("DOWN", "", "UP", "SHIFT", "").endsWith("""
            forward=-1.0 sideways=0.0 sprinting=false
            [action bar] §6Auto-Sprint Forward §7(press ↑ again to stop)
            forward=-1.0 sideways=0.0 sprinting=false
            forward=0.3 sideways=0.0 sprinting=false
            forward=1.0 sideways=0.0 sprinting=true
            """));
    }

    // ── The game, in a JVM of its own: Mixin bootstraps once a JVM ────────────

    private static String play(String... ticks) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launch")
            .redirectErrorStream(true).start();
        // Closing standard input ends the game loop, so the process exits and readAllBytes below
        // can return.
        try (OutputStream keyboard = game.getOutputStream()) {
            keyboard.write((String.join("\n", ticks) + "\n").getBytes(UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), UTF_8);
        // A nonzero exit fails the test and shows the game's output as the message.
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    // What the player sees: the action bar and a line a tick, without the log
    private static String screen(String... ticks) throws Exception {
        // Log lines carry the [main] thread tag; the final newline matches the closing newline of
        // the text blocks.
        return play(ticks).lines().filter(line -> !line.contains(" [main] ")).collect(joining("\n", "", "\n"));
    }
}
