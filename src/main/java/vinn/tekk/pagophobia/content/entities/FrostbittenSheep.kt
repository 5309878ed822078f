/*
 * Sheep counterpart of FrostbittenPig, with the same config-driven choice between attacking and
 * panicking, the same effect refusals and client particles. It has its own sounds and a lighter
 * attribute set. Its methods are separate overrides with no shared state.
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

class FrostbittenSheep(type: EntityType<out FrostbittenSheep?>, level: Level) : Monster(type, level) {
    /**
     * passiveMobsHostileValue is read once, when this runs. True adds melee at 1.2 and two target
     * goals; false adds PanicGoal at 1.5. Both keep the stroll and look goals at 5 to 7.
     */
    override fun m_8099_() {
        f_21345_.m_25352_(0, FloatGoal(this))
        if (PagophobiaConfig.passiveMobsHostileValue) {
            f_21345_.m_25352_(1, MeleeAttackGoal(this, 1.2, false))
            f_21346_.m_25352_(1, HurtByTargetGoal(this))
            f_21346_.m_25352_(2, NearestAttackableTargetGoal(this, Player::class.java, true))
        } else {
            f_21345_.m_25352_(1, PanicGoal(this, 1.5))
        }
        f_21345_.m_25352_(5, WaterAvoidingRandomStrollGoal(this, 1.0))
        f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 8.0f))
        f_21345_.m_25352_(7, RandomLookAroundGoal(this))
    }

    override fun m_8119_() {
        super.m_8119_()
        // Client only: when m_188501_() is under 0.3, one particle spawns with zero velocity
        // within ±0.4 of x and z and up to 1.0 above the base y, a little higher than the pig's
        // 0.8.
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.3f) {
            m_9236_().m_7106_(
                ParticleTypes.f_175821_,
                m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                m_20186_() + f_19796_.m_188500_() * 1.0,
                m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                0.0, 0.0, 0.0
            )
        }
    }

    override fun m_7301_(effect: MobEffectInstance): Boolean {
        // Strong levels of these three effects are refused; weaker ones still apply
        if (effect.m_19544_() == MobEffects.f_19597_ && effect.m_19564_() >= 3) return false
        // Example: amplifier 2 of f_19613_ is refused since 2 ≥ 2, yet amplifier 2 of f_19597_
        // goes on to the superclass.
        if (effect.m_19544_() == MobEffects.f_19613_ && effect.m_19564_() >= 2) return false
        if (effect.m_19544_() == MobEffects.f_19599_ && effect.m_19564_() >= 3) return false
        return super.m_7301_(effect)
    }

    override fun m_21532_(): Boolean = false

    override fun m_7515_(): SoundEvent? = SoundEvents.f_12341_
    override fun m_7975_(source: DamageSource): SoundEvent? = SoundEvents.f_12343_
    override fun m_5592_(): SoundEvent? = SoundEvents.f_12342_
    /**
     * Unlike FrostbittenPig there is no m_6100_ override, so that value comes from the superclass.
     */
    override fun m_6121_(): Float = 0.8f

    companion object {
        fun createAttributes(): AttributeSupplier.Builder {
            return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 18.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22277_, 18.0)
        }
    }
}
