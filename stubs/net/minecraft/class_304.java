// Stand-in for Minecraft's key binding (KeyBinding), under its intermediary name: a key code and
// the presses queued on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    // Filled by Fabric API's KeyBindingHelper; the keyboard presses these
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    // One queued press per call, false when none is left
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    static void press(int keyCode) {
        // Every binding on the key code gets the press; Minecraft's map gives each key only one
        // binding.
        for (class_304 binding : REGISTERED) {
            if (binding.keyCode == keyCode) binding.timesPressed++;
        }
    }
}
