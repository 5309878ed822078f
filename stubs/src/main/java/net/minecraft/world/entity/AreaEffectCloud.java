// Stand-in for Minecraft's AreaEffectCloud: only what Pagophobia calls (settings kept; gives its effects to the living
// entities within its radius; lasts its duration).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** Keeps radius, duration, particle and effects; each host tick counts down and it is removed at the end. */
public class AreaEffectCloud extends Entity {
    private float radius = 3.0f;
    private int duration = 600;
    @Nullable private ParticleOptions particle;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Set<LivingEntity> affected = new HashSet<>();

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.f_20476_, level);
        m_6034_(x, y, z);
    }

    /** Host tick: on the server each living entity within the radius gets the effects (once); removed at the end. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) {
            for (Entity e : m_9236_().entities()) {
                double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), y = e.m_20186_();
                if (e instanceof LivingEntity living && living.m_6084_() && !affected.contains(living)
                        && dx * dx + dz * dz <= radius * radius
                        && y <= m_20186_() + 0.5 && y + e.m_6095_().getHeight() >= m_20186_()) {
                    affected.add(living);
                    for (MobEffectInstance effect : effects) living.m_7292_(effect);
                }
            }
        }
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
    /** setOwner */
    public void m_19718_(@Nullable LivingEntity owner) { }
}
