// Stand-in for Minecraft's AreaEffectCloud: only what Pagophobia calls (settings kept; lasts its duration).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** Keeps radius, duration, particle, effects and owner; each host tick counts down and it is removed at the end. */
public class AreaEffectCloud extends Entity {
    private float radius = 3.0f;
    private int duration = 600;
    @Nullable private ParticleOptions particle;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    @Nullable private LivingEntity owner;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (tickCount >= duration) m_146870_();
    }

    /** setRadius */
    public void m_19712_(float radius) { this.radius = radius; }
    /** Host: the radius. */
    public float radius() { return radius; }
    /** setDuration */
    public void m_19734_(int duration) { this.duration = duration; }
    /** Host: the duration. */
    public int duration() { return duration; }
    /** setParticle */
    public void m_19724_(ParticleOptions particle) { this.particle = particle; }
    /** Host: the particle. */
    @Nullable public ParticleOptions particle() { return particle; }
    /** addEffect */
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }
    /** Host: the effects added. */
    public List<MobEffectInstance> effects() { return effects; }
    /** setOwner */
    public void m_19718_(@Nullable LivingEntity owner) { this.owner = owner; }
    /** Host: the owner. */
    @Nullable public LivingEntity owner() { return owner; }
}
