package vinn.tekk.pagophobia.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Nothing is registered until PARTICLES is hooked to the mod event bus.
 */
public class ModParticles {
   // This DeferredRegister holds the particle types for the whole mod
   public static final DeferredRegister<ParticleType<?>> PARTICLES =
           DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "pagophobia");
}
