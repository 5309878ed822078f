// Stand-in for Minecraft's ParticleOptions: only what Pagophobia calls (what a spawned particle is).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
