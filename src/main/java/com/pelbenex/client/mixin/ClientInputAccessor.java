/*
 * Lets other code overwrite a ClientInput instance's movement vector by casting that instance to
 * this interface.
 */
package com.pelbenex.client.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin applies this interface to ClientInput when the class loads, so that cast succeeds at
 * runtime.
 */
@Mixin(ClientInput.class)
public interface ClientInputAccessor {
    // Generated setter for ClientInput's moveVector field
    @Accessor("moveVector")
    void setMoveVector(Vec2 moveVector);
}
