/*
 * Defines two mob effects on a Forge deferred register, each an anonymous MobEffect subclass built
 * from a category and a colour int. The subclasses override nothing, so each effect does only what
 * MobEffect does by default; ModPotions wraps both.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMobEffects {
   public static final DeferredRegister<MobEffect> MOB_EFFECTS =
           DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "pagophobia");

   public static final RegistryObject<MobEffect> WARMTH = MOB_EFFECTS.register("warmth",
           () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF8C42) {
           });

   public static final RegistryObject<MobEffect> CHILL = MOB_EFFECTS.register("chill",
           () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x7DF9FF) {
           });
}
