// Stand-in for Minecraft's client player (ClientPlayerEntity), under its intermediary name.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;

public class class_746 {
    public class_744 field_3913 = new class_743(); // its input
    boolean sprinting;

    public boolean method_5715() {
        return class_310.method_1551().keysDown.contains(GLFW_KEY_LEFT_SHIFT);
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Only ticks the input and clears sprint; Minecraft's player tick also moves the player.
     */
    public void tick() {
        field_3913.tick(method_5715());
        // The vanilla rule: no forward movement, no sprint
        if (!field_3913.method_20622()) sprinting = false;
    }
}
