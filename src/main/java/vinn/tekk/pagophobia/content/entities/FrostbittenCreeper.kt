/*
 * Replaces the creeper's fuse with a private tick counter. FrostbittenSwellGoal picks a direction
 * of 1 or -1 from the target's range and the m_148306_ check. Each tick customSwell rises while
 * m_32310_() is positive and falls otherwise. At customMaxSwell the server side blows up and
 * leaves a lingering cloud carrying the same three effects that m_7301_ refuses at high levels, so
 * these mobs refuse the cloud's own amplifiers. customSwell is shared by the tick method, the
 * fraction returned by m_32320_ and the blow-up check.
 */
package vinn.tekk.pagophobia.content.entities

import java.util.EnumSet

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.AreaEffectCloud
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class FrostbittenCreeper(
    type: EntityType<out FrostbittenCreeper>, level: Level
) : Creeper(type, level) {

    private var customSwell = 0
    /**
     * Fuse length in ticks: with the direction held positive, the blow-up comes on the 30th
     * counted tick.
     */
    private val customMaxSwell = 30

    /**
     * Action goals go to f_21345_ and the two target goals to f_21346_; FrostbittenSwellGoal sits
     * at 1, ahead of melee at 2.
     */
    override fun m_8099_() {
        f_21345_.m_25352_(0, FloatGoal(this))
        f_21345_.m_25352_(1, FrostbittenSwellGoal(this))
        f_21345_.m_25352_(2, MeleeAttackGoal(this, 1.0, false))
        f_21345_.m_25352_(5, WaterAvoidingRandomStrollGoal(this, 0.8))
        f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 8.0f))
        f_21345_.m_25352_(7, RandomLookAroundGoal(this))

        f_21346_.m_25352_(1, NearestAttackableTargetGoal(this, Player::class.java, true))
        f_21346_.m_25352_(2, HurtByTargetGoal(this))
    }

    override fun m_8107_() {
        super.m_8107_()
        // Both sides count the swell from the synced direction; only the server explodes
        if (m_6084_()) {
            val direction = m_32310_()
            if (direction > 0) {
                customSwell++
                if (customSwell >= customMaxSwell) {
                    m_32315_()
                }
            } else {
                // Counting down one per tick keeps a half-lit fuse from resetting at once, e.g. 20
                // ticks up then 5 ticks with no positive direction leaves 15.
                customSwell = (customSwell - 1).coerceAtLeast(0)
            }
        }
    }

    override fun m_32320_(partialTicks: Float): Float {
        // Example: customSwell 15, direction positive and partialTicks 0.5 give 15.5 / 30 ≈ 0.517;
        // with the direction not positive the partial tick is subtracted instead.
        return (customSwell + (if (m_32310_() > 0) partialTicks else -partialTicks)) / customMaxSwell.toFloat()
    }

    private fun m_32315_() {
        // Client copies stop here, so only the server creates the blast, the cloud and the
        // removal.
        if (m_9236_().f_46443_) return
        // m_7090_() doubles both the blast radius and the cloud radius, from 3 to 6.
        val explosionRadius = if (m_7090_()) 6f else 3f
        f_20890_ = true
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), explosionRadius, Level.ExplosionInteraction.MOB)
        spawnFreezeCloud()
        m_146870_()
    }

    private fun spawnFreezeCloud() {
        val cloud = AreaEffectCloud(m_9236_(), m_20185_(), m_20186_(), m_20189_())
        cloud.m_19712_(if (m_7090_()) 6f else 3f)
        // The cloud and all three effects last 200 each; amplifiers 4, 4 and 2 are at or above the
        // limits in m_7301_, so mobs of these three types refuse them.
        cloud.m_19734_(200)
        cloud.m_19724_(ParticleTypes.f_175821_)
        cloud.m_19716_(MobEffectInstance(MobEffects.f_19597_, 200, 4, false, false, false))
        cloud.m_19716_(MobEffectInstance(MobEffects.f_19599_, 200, 4, false, false, false))
        cloud.m_19716_(MobEffectInstance(MobEffects.f_19613_, 200, 2, false, false, false))
        cloud.m_19718_(this)
        m_9236_().m_7967_(cloud)
    }

    override fun m_8119_() {
        super.m_8119_()
        // Client-only decoration: when m_188501_() is under 0.2, one particle spawns with zero
        // velocity within ±0.3 of x and z and up to 1.6 above the base y.
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.2f) {
            m_9236_().m_7106_(
                ParticleTypes.f_175821_,
                m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                m_20186_() + f_19796_.m_188500_() * 1.6,
                m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                0.0, 0.0, 0.0
            )
        }
    }

    override fun m_7301_(effect: MobEffectInstance): Boolean {
        // Amplifier limits: 4 on f_19597_ is refused because 4 ≥ 3, while 2 is passed to the
        // superclass; f_19613_ is refused from 2 up.
        if (effect.m_19544_() == MobEffects.f_19597_ && effect.m_19564_() >= 3) return false
        if (effect.m_19544_() == MobEffects.f_19613_ && effect.m_19564_() >= 2) return false
        if (effect.m_19544_() == MobEffects.f_19599_ && effect.m_19564_() >= 3) return false
        return super.m_7301_(effect)
    }

    override fun m_21532_(): Boolean = false

    /**
     * Declares only the MOVE flag, and feeds the direction that the tick method reads through
     * m_32310_().
     */
    class FrostbittenSwellGoal(private val creeper: FrostbittenCreeper) : Goal() {
        private var target: LivingEntity? = null

        init {
            m_7021_(EnumSet.of(Flag.MOVE))
        }

        override fun m_8036_(): Boolean {
            val livingEntity = creeper.m_5448_()
            // Starts while already swelling or when m_20280_ to the current target is under 9.0; a
            // null target can only pass the first test.
            return creeper.m_32310_() > 0 || livingEntity != null && creeper.m_20280_(livingEntity) < 9.0
        }

        override fun m_8056_() {
            creeper.f_21344_.m_26573_()
            // The target is cached at start, so a later target change is not seen until the goal
            // starts again.
            target = creeper.m_5448_()
        }

        override fun m_8041_() {
            target = null
        }

        override fun m_8037_() {
            // Direction is -1 when the cached target is gone, past 49.0 by m_20280_, or fails
            // m_148306_; otherwise 1. Start needs under 9.0 while the cut-off is past 49.0, so a
            // target between them keeps the fuse counting.
            if (target == null) {
                creeper.m_32283_(-1)
            } else if (creeper.m_20280_(target!!) > 49.0) {
                creeper.m_32283_(-1)
            } else if (!creeper.m_21574_().m_148306_(target!!)) {
                creeper.m_32283_(-1)
            } else {
                creeper.m_32283_(1)
            }
        }
    }

    companion object {
        fun createAttributes(): AttributeSupplier.Builder {
            return Creeper.m_32318_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.28)
        }
    }
}
