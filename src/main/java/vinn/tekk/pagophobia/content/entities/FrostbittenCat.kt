/*
 * Defines a cat variant that picks its behaviour from a config flag and sheds frost particles
 * while ticking. When m_8099_ runs, it always adds FloatGoal plus stroll and look goals. It then
 * adds either three attack-related goals or a single PanicGoal, depending on
 * PagophobiaConfig.passiveMobsHostileValue. m_8119_ runs the Cat tick first and then, only when
 * the level's f_46443_ is true, may spawn one particle near the body. createAttributes builds on
 * Cat's own attribute builder.
 */
package vinn.tekk.pagophobia.content.entities

import net.minecraft.core.particles.ParticleTypes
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
import net.minecraft.world.entity.animal.Cat
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import vinn.tekk.pagophobia.config.PagophobiaConfig

/**
 * Frostbitten Cat – hostile or skittish depending on config, sheds frost particles.
 */
class FrostbittenCat(type: EntityType<out FrostbittenCat>, level: Level) : Cat(type, level) {

    /**
     * The config flag is read only when this method runs, so the goals added reflect its value at
     * the time of the call. Both branches fill slot 1 of f_21345_, so MeleeAttackGoal and
     * PanicGoal never sit there together. HurtByTargetGoal and the Player
     * NearestAttackableTargetGoal go into f_21346_ instead.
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
        this.f_21345_.m_25352_(6, LookAtPlayerGoal(this, Player::class.java, 12f))
        this.f_21345_.m_25352_(7, RandomLookAroundGoal(this))
    }

    override fun m_8119_() {
        // The Cat tick runs before the particle step, so particles are added on top of the
        // inherited behaviour rather than replacing it.
        super.m_8119_()

        // A particle is only attempted when f_46443_ is true, and then only when the draw from
        // m_188501_ is below 0.2, so most ticks add none.
        if (this.m_9236_().f_46443_) {
            // Frost particles on the client
            if (this.f_19796_.m_188501_() < 0.2f) {
                // This spawns one particle with zero velocity. For a draw of 0.9, the x and z
                // offsets are (0.9 - 0.5) * 0.4 = 0.16 and the y offset is 0.9 * 0.5 = 0.45, which
                // keeps particles in a small box around the position.
                this.m_9236_().m_7106_(
                    ParticleTypes.f_175821_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                    this.m_20186_() + this.f_19796_.m_188500_() * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                    0.0, 0.0, 0.0
                )
            }
        }
    }

    // Persistence is never forced
    override fun m_21532_(): Boolean = false

    companion object {
        /**
         * Starts from Cat.m_28168_() and sets four attributes to fixed values on top of it. The
         * builder is returned for the caller to use.
         */
        fun createAttributes(): AttributeSupplier.Builder {
            return Cat.m_28168_()
                .m_22268_(Attributes.f_22276_, 16.0)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22277_, 20.0)
        }
    }
}
