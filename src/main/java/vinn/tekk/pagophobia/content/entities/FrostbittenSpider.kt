/*
 * Defines a Spider subclass with its own goal lists, a hit that can apply three effects, particles
 * on some ticks, and the same effect refusal rules as the skeleton and zombie. m_8099_ fills
 * f_21345_ and f_21346_ with numbered goals. m_7327_ wraps the parent attack and adds effects only
 * after it reports success. createAttributes extends the Spider defaults with five values.
 */
package vinn.tekk.pagophobia.content.entities

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Spider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class FrostbittenSpider(type: EntityType<out FrostbittenSpider>, level: Level) : Spider(type, level) {
    
    /**
     * Super is not called, so only these goals are registered here. f_21345_ gets float, melee at
     * 1.2, strolling at 0.8, player-looking within 8 and random looking. f_21346_ gets hurt-by
     * targeting at 1 and nearest-player targeting at 2.
     */
    override fun m_8099_() {
        this.f_21345_.m_25352_(0, FloatGoal(this))
        this.f_21345_.m_25352_(2, MeleeAttackGoal(this, 1.2, false))
        this.f_21345_.m_25352_(5, WaterAvoidingRandomStrollGoal(this, 0.8))
        this.f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 8.0f))
        this.f_21345_.m_25352_(7, RandomLookAroundGoal(this))
        
        this.f_21346_.m_25352_(1, HurtByTargetGoal(this))
        this.f_21346_.m_25352_(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    override fun m_7327_(target: Entity): Boolean {
        // The parent decides whether the hit landed, and that result is returned unchanged.
        val attacked = super.m_7327_(target)
        
        // Apply slowness and additional frost effects on hit
        if (attacked && target is LivingEntity) {
            // 60% chance per successful hit
            if (f_19796_.m_188501_() < 0.6f) {
                // On a landed hit against a LivingEntity, one draw under 0.6 applies all three
                // effects together, each with 160, 1 and three false flags. A draw of 0.6 or more
                // applies none.
                target.m_7292_(MobEffectInstance(
                    MobEffects.f_19597_,
                    160, 1, false, false, false
                ))
                target.m_7292_(MobEffectInstance(
                    MobEffects.f_19613_,
                    160, 1, false, false, false
                ))
                target.m_7292_(MobEffectInstance(
                    MobEffects.f_19599_,
                    160, 1, false, false, false
                ))
            }
        }
        
        return attacked
    }

    // Visual frost particles
    override fun m_8119_() {
        super.m_8119_()
        
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.2f) {
            // The spread is wider and lower than the skeleton's. (draw − 0.5) × 1.2 on the first
            // and third coordinates, so 0.9 gives +0.48, and the height rises by up to draw × 1.0.
            m_9236_().m_7106_(
                ParticleTypes.f_175821_,
                m_20185_() + (f_19796_.m_188500_() - 0.5) * 1.2,
                m_20186_() + f_19796_.m_188500_() * 1.0,
                m_20189_() + (f_19796_.m_188500_() - 0.5) * 1.2,
                0.0, 0.0, 0.0
            )
        }
    }

    // Rejects strong slowness, weakness and mining fatigue
    override fun m_7301_(effect: MobEffectInstance): Boolean {
        // Same thresholds as the other two classes: f_19597_ and f_19599_ are refused from 3, and
        // f_19613_ from 2.
        return when {
            effect.m_19544_() == MobEffects.f_19597_ && effect.m_19564_() >= 3 -> false
            effect.m_19544_() == MobEffects.f_19613_ && effect.m_19564_() >= 2 -> false
            effect.m_19544_() == MobEffects.f_19599_ && effect.m_19564_() >= 3 -> false
            else -> super.m_7301_(effect)
        }
    }

    /**
     * Answers false unconditionally.
     */
    override fun m_21532_(): Boolean = false

    companion object {
        fun createAttributes(): AttributeSupplier.Builder {
            // Sets five values on Spider.m_33815_, including f_22277_ at 24, which neither sibling
            // sets.
            return Spider.m_33815_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 24.0)
        }
    }
}
