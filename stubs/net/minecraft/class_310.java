// Stand-in for Minecraft's client (MinecraftClient), under its intermediary name. Its game loop
// reads the keyboard from standard input, one line a tick, each word a key down (and one press of
// it), and prints to standard output.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements Runnable {

    private static final Map<String, Integer> KEYS = Map.ofEntries(
        Map.entry("W", GLFW_KEY_W), Map.entry("A", GLFW_KEY_A), Map.entry("S", GLFW_KEY_S),
        Map.entry("D", GLFW_KEY_D), Map.entry("SHIFT", GLFW_KEY_LEFT_SHIFT),
        Map.entry("R", GLFW_KEY_R), Map.entry("H", GLFW_KEY_H), Map.entry("UP", GLFW_KEY_UP),
        Map.entry("DOWN", GLFW_KEY_DOWN), Map.entry("LEFT", GLFW_KEY_LEFT),
        Map.entry("RIGHT", GLFW_KEY_RIGHT));
    private static class_310 instance;

    public class_746 field_1724;                   // the player
    public class_329 field_1705 = new class_329(); // the HUD
    final Set<Integer> keysDown = new HashSet<>();

    public class_310() {
        instance = this;
        field_1724 = new class_746();
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void run() {
        BufferedReader keyboard = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line; (line = keyboard.readLine()) != null; ) {
                // A key is down only in the tick whose line names it; in Minecraft it stays down
                // from press until release.
                keysDown.clear();
                for (String word : line.trim().split("\\s+")) {
                    Integer code = KEYS.get(word.toUpperCase());
                    if (code == null) continue;
                    keysDown.add(code);
                    class_304.press(code);
                }
                field_1724.tick();
                ClientTickEvents.END_CLIENT_TICK.invoke(this);
                class_744 input = field_1724.field_3913;
                System.out.println("forward=" + input.field_3905 + " sideways=" + input.field_3907
                    + " sprinting=" + field_1724.sprinting);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
