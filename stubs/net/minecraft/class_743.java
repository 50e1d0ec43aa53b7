// Stand-in for Minecraft's keyboard input (KeyboardInput), under its intermediary name: movement
// from the W, A, S, D keys down in this tick.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

public class class_743 extends class_744 {

    @Override
    public void tick(boolean slowDown) {
        class_310 client = class_310.method_1551();
        // Reads the fixed W, S, A and D codes, where Minecraft reads the player's rebindable
        // movement keys.
        field_3910 = client.keysDown.contains(GLFW_KEY_W);
        field_3909 = client.keysDown.contains(GLFW_KEY_S);
        field_3908 = client.keysDown.contains(GLFW_KEY_A);
        field_3906 = client.keysDown.contains(GLFW_KEY_D);
        field_3905 = axis(field_3910, field_3909);
        field_3907 = axis(field_3908, field_3906);
        if (slowDown) {
            field_3905 *= 0.3f;
            field_3907 *= 0.3f;
        }
    }

    private static float axis(boolean positive, boolean negative) {
        return positive == negative ? 0.0f : positive ? 1.0f : -1.0f;
    }
}
