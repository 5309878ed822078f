// Stand-in for Minecraft's SimpleParticleType: only what Pagophobia calls (a particle without options).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }
}
