package com.pelbenex.client.mixin;

import com.pelbenex.client.AutoSprintClient;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Auto Sprint mixin — injects at the TAIL of the client player's tick()
 * so that we override whatever the vanilla input system set on 'sprinting'.
 *
 * Behaviour:
 *   • Auto-run active + Auto Sprint on → sprint unless sneaking or running backwards
 *   • Auto Sprint on, no auto-run → sprint when moving forward and not sneaking
 *   • Auto Sprint off → sprint is left to vanilla (no interference)
 */
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void autoSprint_onTick(CallbackInfo ci) {
        class_746 self = (class_746)(Object)this;

        AutoSprintClient.RunDirection dir = AutoSprintClient.activeDirection;
        // While a direction is active, this returns before applyVanillaSprint, so the
        // forward-input check there is skipped. LEFT and RIGHT are forced to sprint too.
        if (dir != AutoSprintClient.RunDirection.NONE) {
            // Only force sprint if Auto Sprint mod is ON
            // If mod is OFF, autoSprintEnabled is false — just let vanilla run normally
            boolean modOn = AutoSprintClient.autoSprintEnabled;
            // BACK is never forced to sprint, and neither is any direction while method_5715 is
            // true.
            if (modOn && !self.method_5715() && dir != AutoSprintClient.RunDirection.BACK) {
                self.method_5728(true);
            }
            // If modOn & sneaking → let vanilla handle sneak (don't force sprint off)
            // If !modOn → don't touch sprint at all
            return;
        }

        // Normal mode: force-sprint when toggled on
        applyVanillaSprint(self);
    }

    private void applyVanillaSprint(class_746 self) {
        if (!AutoSprintClient.autoSprintEnabled) return; // off → let vanilla work normally

        // Both conditions are rechecked each tick, and the flag is set again on every tick they
        // hold.
        if (!self.method_5715() && self.field_3913.method_20622()) {
            self.method_5728(true);
        }
        // Never set sprinting false here — let vanilla turn it off naturally
    }
}
