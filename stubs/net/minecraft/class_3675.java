// Stand-in for Minecraft's InputUtil, under its intermediary name: its input types alone.
package net.minecraft;

public class class_3675 {

    public enum class_307 {
        /**
         * Minecraft's enum also has scancode and mouse types.
         */
        field_1668 // a keyboard key, by its GLFW code
    }
}
