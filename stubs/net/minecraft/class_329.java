// Stand-in for Minecraft's in-game HUD (InGameHud), under its intermediary name: the action-bar
// message it would draw is printed instead.
package net.minecraft;

public class class_329 {

    /**
     * tinted is ignored here; Minecraft's HUD cycles the message colour when it is set.
     */
    public void method_1758(class_2585 message, boolean tinted) {
        System.out.println("[action bar] " + message);
    }
}
