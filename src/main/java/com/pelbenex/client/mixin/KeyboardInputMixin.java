package com.pelbenex.client.mixin;

import com.pelbenex.client.AutoSprintClient;

import net.minecraft.class_310;
import net.minecraft.class_743;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the keyboard movement input while auto-run is active, holding
 * the player moving in the chosen direction every tick.
 */
@Mixin(class_743.class)
public class KeyboardInputMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(boolean slowDown, CallbackInfo ci) {
        class_743 input = (class_743)(Object)this;
        AutoSprintClient.RunDirection dir = AutoSprintClient.activeDirection;
        // With no active direction the input is left exactly as the tick produced it.
        if (dir == AutoSprintClient.RunDirection.NONE) return;

        // --- Conflict check: pressing a movement key other than the active direction cancels ---
        // These are read before the override below replaces them, so they reflect this tick's own
        // input.
        boolean realFwd = input.field_3910;
        boolean realBack = input.field_3909;
        boolean realLeft = input.field_3908;
        boolean realRight = input.field_3906;
        boolean conflict = false;
        // Holding the active direction's own key is not a conflict. For example, with FORWARD
        // active, holding forward keeps running, but adding left, right or back cancels.
        if (realFwd || realBack || realLeft || realRight) {
            switch (dir) {
                case FORWARD -> conflict = realBack || realLeft || realRight;
                case BACK -> conflict = realFwd || realLeft || realRight;
                case LEFT -> conflict = realFwd || realBack || realRight;
                case RIGHT -> conflict = realFwd || realBack || realLeft;
            }
        }
        if (conflict) {
            AutoSprintClient.cancelAutoRun();
            // The cancel has already happened. Only the message depends on field_1724 being
            // non-null.
            if (class_310.method_1551().field_1724 != null)
                AutoSprintClient.showMessage("§cAuto-Walk Stopped");
            // Returning here leaves the real input in place for this tick instead of applying the
            // override.
            return;
        }

        // --- Override movement every tick ---
        switch (dir) {
            // Each case sets both axes and all four flags, so no held key leaks through. FORWARD
            // and BACK put +1 or -1 in field_3905 and 0 in field_3907; LEFT and RIGHT put +1 or -1
            // in field_3907 and 0 in field_3905.
            case FORWARD:
                input.field_3905 = 1.0f;
                input.field_3907 = 0.0f;
                input.field_3910 = true;
                input.field_3909 = false;
                input.field_3908 = false;
                input.field_3906 = false;
                break;
            case BACK:
                input.field_3905 = -1.0f;
                input.field_3907 = 0.0f;
                input.field_3910 = false;
                input.field_3909 = true;
                input.field_3908 = false;
                input.field_3906 = false;
                break;
            case LEFT:
                input.field_3905 = 0.0f;
                input.field_3907 = 1.0f;
                input.field_3910 = false;
                input.field_3909 = false;
                input.field_3908 = true;
                input.field_3906 = false;
                break;
            case RIGHT:
                input.field_3905 = 0.0f;
                input.field_3907 = -1.0f;
                input.field_3910 = false;
                input.field_3909 = false;
                input.field_3908 = false;
                input.field_3906 = true;
                break;
        }
        // Sneaking slows the override as the game slows the keys
        if (slowDown) {
            input.field_3905 *= 0.3f;
            input.field_3907 *= 0.3f;
        }
    }
}
