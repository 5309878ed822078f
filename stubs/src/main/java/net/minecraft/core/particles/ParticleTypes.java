// Stand-in for Minecraft's ParticleTypes: only the particle kinds Pagophobia uses, as distinct instances.
package net.minecraft.core.particles;

/**
 * Unlike the game's registered particles, each type here is a bare instance named "minecraft:"
 * plus its field name.
 */
public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:f_123744_");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("minecraft:f_123745_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:f_123748_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:f_123755_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:f_123762_");
    public static final SimpleParticleType f_123777_ = new SimpleParticleType("minecraft:f_123777_");
    public static final SimpleParticleType f_123778_ = new SimpleParticleType("minecraft:f_123778_");
    public static final SimpleParticleType f_123792_ = new SimpleParticleType("minecraft:f_123792_");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("minecraft:f_175821_");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("minecraft:f_175827_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("minecraft:f_175830_");
}
