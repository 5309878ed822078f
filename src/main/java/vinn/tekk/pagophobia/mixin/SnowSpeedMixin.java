/*
 * When PagophobiaConfig.enableSnowMixinValue is true, a Mixin into LevelRenderer multiplies by 20
 * one float local stored in renderSnowAndRain.
 */
package vinn.tekk.pagophobia.mixin;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import vinn.tekk.pagophobia.config.PagophobiaConfig;

@Mixin(LevelRenderer.class)
public class SnowSpeedMixin {
    @ModifyVariable(
            method = "renderSnowAndRain",
            at = @At(value = "STORE"),
            ordinal = 3
    )
    private float modifySnowFallSpeed(float original) {
        if (!PagophobiaConfig.enableSnowMixinValue)
            return original;

        // A stored 0.5 becomes 10.0. With the flag off, the value passes through unchanged.
        return original * 20f;
    }
}
