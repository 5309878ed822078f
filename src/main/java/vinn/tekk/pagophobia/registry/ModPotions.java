package vinn.tekk.pagophobia.registry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 2400 ticks at 20 ticks per second is 120 seconds, and amplifier 0 is level I. Calling get()
 * inside the supplier works because Forge registers mob effects before potions.
 */
public class ModPotions {
   public static final DeferredRegister<Potion> POTIONS =
           DeferredRegister.create(ForgeRegistries.POTIONS, "pagophobia");

   public static final RegistryObject<Potion> WARMTH = POTIONS.register("warmth",
           () -> new Potion(new MobEffectInstance(ModMobEffects.WARMTH.get(), 2400, 0)));

   public static final RegistryObject<Potion> CHILL = POTIONS.register("chill",
           () -> new Potion(new MobEffectInstance(ModMobEffects.CHILL.get(), 2400, 0)));
}
