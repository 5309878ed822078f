/*
 * Defines a cow-like mob built on Monster rather than an animal class, with the same config-driven
 * choice between attacking and panicking used by the cat and chicken. m_8119_ runs the Monster
 * tick and then may spawn one frost particle in a wider, taller box than the other two. m_7301_
 * applies the chicken's three level thresholds before deferring to Monster. createAttributes sets
 * eight attributes, and fixed sound overrides at the end replace the inherited ones.
 */
package vinn.tekk.pagophobia.content.entities

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.PanicGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import vinn.tekk.pagophobia.config.PagophobiaConfig

/**
 * Frostbitten Cow – a monster with armor, hostile or skittish depending on config.
 */
class FrostbittenCow(type: EntityType<out FrostbittenCow>, level: Level) : Monster(type, level) {

    /**
     * The hostile flag is read when this runs. Although the class is a Monster, a false value
     * leaves PanicGoal in slot 1 of f_21345_, and this method adds nothing to f_21346_.
     */
    override fun m_8099_() {
        this.f_21345_.m_25352_(0, FloatGoal(this))

        if (PagophobiaConfig.passiveMobsHostileValue) {
            this.f_21345_.m_25352_(1, MeleeAttackGoal(this, 1.2, false))
            this.f_21346_.m_25352_(1, HurtByTargetGoal(this))
            this.f_21346_.m_25352_(2, NearestAttackableTargetGoal(this, Player::class.java, true))
        } else {
            this.f_21345_.m_25352_(1, PanicGoal(this, 1.5))
        }

        this.f_21345_.m_25352_(5, WaterAvoidingRandomStrollGoal(this, 1.0))
        this.f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 8f))
        this.f_21345_.m_25352_(7, RandomLookAroundGoal(this))
    }

    override fun m_8119_() {
        // The Monster tick runs first, and the particle step is only an addition after it, gated
        // by f_46443_ and a draw below 0.3.
        super.m_8119_()

        if (this.m_9236_().f_46443_ && this.f_19796_.m_188501_() < 0.3f) {
            // The spread is wider than the chicken's: a draw of 0.9 gives an x/z offset of (0.9 -
            // 0.5) * 0.9 = 0.36 and a y offset of 0.9 * 1.2 = 1.08.
            this.m_9236_().m_7106_(
                ParticleTypes.f_175821_,
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.9,
                this.m_20186_() + this.f_19796_.m_188500_() * 1.2,
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.9,
                0.0, 0.0, 0.0
            )
        }
    }

    // Rejects strong levels of certain effects
    override fun m_7301_(effect: MobEffectInstance): Boolean {
        // Same thresholds as the chicken, and a match returns false at once. For example, f_19613_
        // at level 1 passes on, while at 2 it is refused.
        if (effect.m_19544_() == MobEffects.f_19597_ && effect.m_19564_() >= 3) return false
        if (effect.m_19544_() == MobEffects.f_19613_ && effect.m_19564_() >= 2) return false
        if (effect.m_19544_() == MobEffects.f_19599_ && effect.m_19564_() >= 3) return false
        // Every other case, including lower levels of these three effects, is decided by Monster.
        return super.m_7301_(effect)
    }

    // Persistence is never forced
    override fun m_21532_(): Boolean = false

    companion object {
        fun createAttributes(): AttributeSupplier.Builder {
            // Starts from Monster.m_33035_() and sets eight fixed values. These include 5.0 for
            // both f_22281_ and f_22284_, 0.5 for f_22278_, and 1.0 for f_22282_, which none of
            // the other two mobs set.
            return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22285_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22282_, 1.0)
        }
    }

    /**
     * Fixed sound events and a constant 0.8f from m_6121_, independent of the DamageSource passed
     * to m_7975_.
     */
    override fun m_7515_(): SoundEvent = SoundEvents.f_11830_
    override fun m_7975_(source: DamageSource): SoundEvent = SoundEvents.f_11832_
    override fun m_5592_(): SoundEvent = SoundEvents.f_11831_
    override fun m_6121_(): Float = 0.8f
}
