// Stand-in for Minecraft's literal text (LiteralText), under its intermediary name.
package net.minecraft;

public class class_2585 {
    private final String text;

    public class_2585(String text) {
        this.text = text;
    }

    /**
     * Gives the bare text; Minecraft's toString also lists siblings and style.
     */
    @Override
    public String toString() {
        return text;
    }
}
