/*
 * Defines a Monster subclass that adds goals for opening doors, floating, melee attacks, wandering
 * and looking around, plus target goals for Frostbitten mobs, zombies, skeletons, creepers and,
 * behind a config flag, players. Its per-tick override runs the inherited logic first and then
 * sometimes spawns a particle, and only when m_9236_().f_46443_ is true. Its other overrides
 * return fixed values. The companion's createAttributes starts from the Monster builder.
 */
package vinn.tekk.pagophobia.content.entities

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.OpenDoorGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.monster.Skeleton
import net.minecraft.world.entity.monster.Zombie
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import vinn.tekk.pagophobia.config.PagophobiaConfig

class HostileVillager(type: EntityType<out HostileVillager>, level: Level) : Monster(type, level) {

    override fun m_8099_() {
        (f_21344_ as GroundPathNavigation).m_26477_(true)
        f_21345_.m_25352_(0, OpenDoorGoal(this, true))
        f_21345_.m_25352_(0, FloatGoal(this))
        // MeleeAttackGoal moves at speed modifier 1.4, and false means it does not keep chasing a
        // target it cannot see.
        f_21345_.m_25352_(1, MeleeAttackGoal(this, 1.4, false))
        f_21345_.m_25352_(5, WaterAvoidingRandomStrollGoal(this, 1.0))
        f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 16.0f))
        f_21345_.m_25352_(7, RandomLookAroundGoal(this))
        f_21346_.m_25352_(1, HurtByTargetGoal(this, HostileVillager::class.java))
        // The flag is read when this method runs, so the player goal exists only if it was true at
        // that moment.
        if (PagophobiaConfig.passiveMobsHostileValue) {
            // The goal checks every 10 ticks on random chance and requires sight. The predicate
            // skips players for whom m_5833_() is true or whose m_150110_().f_35937_ is set.
            f_21346_.m_25352_(2, NearestAttackableTargetGoal(this, Player::class.java, 10, true, false) { player ->
                player is Player && !player.m_5833_() && !player.m_150110_().f_35937_
            })
        }
        // Monster is only the class filter. The predicate narrows it to the four Frostbitten
        // types, which sit at number 3 with plain Zombie and Skeleton, while Creeper gets 4.
        f_21346_.m_25352_(3, NearestAttackableTargetGoal(this, Monster::class.java, 10, true, false) { entity ->
            entity is FrostbittenZombie || entity is FrostbittenSkeleton || entity is FrostbittenSpider || entity is FrostbittenCreeper
        })
        f_21346_.m_25352_(3, NearestAttackableTargetGoal(this, Zombie::class.java, true))
        f_21346_.m_25352_(3, NearestAttackableTargetGoal(this, Skeleton::class.java, true))
        f_21346_.m_25352_(4, NearestAttackableTargetGoal(this, Creeper::class.java, true))
    }

    override fun m_8119_() {
        super.m_8119_()
        // Client-side ambient particles around the body
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.15f) {
            // X and z get (draw - 0.5) * 0.6, so a draw of 0.9 adds 0.24. Y gets draw * 1.8, so
            // 0.5 adds 0.9. The particle drifts only upward, at 0.02.
            m_9236_().m_7106_(
                ParticleTypes.f_123792_,
                m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                m_20186_() + f_19796_.m_188500_() * 1.8,
                m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                0.0, 0.02, 0.0
            )
        }
    }

    override fun m_21532_(): Boolean {
        return true
    }

    override fun m_7515_(): SoundEvent {
        return SoundEvents.f_12503_
    }

    /**
     * source is ignored, so every kind of damage plays the same sound.
     */
    override fun m_7975_(source: DamageSource): SoundEvent {
        return SoundEvents.f_12506_
    }

    override fun m_5592_(): SoundEvent {
        return SoundEvents.f_12505_
    }

    override fun m_6121_(): Float {
        return 1.2f
    }

    companion object {
        @JvmStatic
        fun createAttributes(): AttributeSupplier.Builder {
            // Eight attributes are set to fixed doubles on the base builder. @JvmStatic lets Java
            // call it as HostileVillager.createAttributes().
            return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 54.0)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22285_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22282_, 1.5)
        }
    }
}
