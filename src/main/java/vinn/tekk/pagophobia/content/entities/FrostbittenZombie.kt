/*
 * Defines a Zombie subclass that rolls a weapon and four armour slots, spawns particles on some
 * ticks and refuses certain effects above set levels. m_213945_ makes one weapon draw, possibly a
 * coin flip, then gated draws for FEET, LEGS, CHEST and HEAD in that order. Each passed gate takes
 * one more draw for the material. initEquipment runs that roll with the entity's own random
 * source, and createAttributes sets five values on the Zombie defaults.
 */
package vinn.tekk.pagophobia.content.entities

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.util.RandomSource
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.monster.Zombie
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level

class FrostbittenZombie(type: EntityType<out Zombie>, level: Level) : Zombie(type, level) {
    
    /**
     * Runs the equipment roll on demand with f_19796_ and the DifficultyInstance for m_20183_().
     */
    fun initEquipment() {
        val random = this.f_19796_
        val difficultyInstance = this.m_9236_().m_6436_(this.m_20183_())
        
        this.m_213945_(random, difficultyInstance)
    }

    override fun m_213945_(random: RandomSource, difficulty: DifficultyInstance) {
        // Chance for a weapon
        val weaponChance = random.m_188501_()
        // Below 0.05 gives f_42388_ and below 0.1 gives f_42391_. Below 0.25, a coin flip picks
        // f_42383_ or f_42386_. Otherwise MAINHAND is left untouched, so 0.2 reaches the coin flip
        // and 0.3 sets nothing.
        if (weaponChance < 0.05f) {
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack(Items.f_42388_))
        } else if (weaponChance < 0.1f) {
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack(Items.f_42391_))
        } else if (weaponChance < 0.25f) {
            val weapon = if (random.m_188499_()) Items.f_42383_ else Items.f_42386_
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack(weapon))
        }
        
        // Armor, each piece rolled separately
        if (random.m_188501_() < 0.8f) {
            // Gates drop from 0.8 for FEET through 0.7 and 0.6 to 0.4 for HEAD. For FEET, a second
            // draw below 0.05 gives f_42475_, below 0.3 gives f_42471_, and anything else gives
            // f_42467_.
            val bootsChance = random.m_188501_()
            val boots = when {
                bootsChance < 0.05f -> Items.f_42475_
                bootsChance < 0.3f -> Items.f_42471_
                else -> Items.f_42467_
            }
            this.m_8061_(EquipmentSlot.FEET, ItemStack(boots))
        }
        
        if (random.m_188501_() < 0.7f) {
            val legsChance = random.m_188501_()
            // Below 0.05 gives f_42474_, below 0.25 gives f_42470_, and anything else gives
            // f_42466_; for example 0.1 gives f_42470_.
            val legs = when {
                legsChance < 0.05f -> Items.f_42474_
                legsChance < 0.25f -> Items.f_42470_
                else -> Items.f_42466_
            }
            this.m_8061_(EquipmentSlot.LEGS, ItemStack(legs))
        }
        
        if (random.m_188501_() < 0.6f) {
            val armorChance = random.m_188501_()
            // Below 0.05 gives f_42473_, below 0.2 gives f_42469_, and anything else gives
            // f_42465_.
            val chestArmor = when {
                armorChance < 0.05f -> Items.f_42473_
                armorChance < 0.2f -> Items.f_42469_
                else -> Items.f_42465_
            }
            this.m_8061_(EquipmentSlot.CHEST, ItemStack(chestArmor))
        }
        
        if (random.m_188501_() < 0.4f) {
            val helmetChance = random.m_188501_()
            // Below 0.05 gives f_42472_; any other draw gives f_42468_.
            val helmet = when {
                helmetChance < 0.05f -> Items.f_42472_
                else -> Items.f_42468_
            }
            this.m_8061_(EquipmentSlot.HEAD, ItemStack(helmet))
        }
    }

    // Visual frost effect constantly showing
    override fun m_8119_() {
        super.m_8119_()
        
        // Add frost particle effects
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.2f) {
            // Uses the same spread as the skeleton: ±0.3 sideways at most and up to 1.8 upward,
            // added only on client-flagged levels and on draws under 0.2.
            m_9236_().m_7106_(
                ParticleTypes.f_175821_,
                m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                m_20186_() + f_19796_.m_188500_() * 1.8,
                m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.6,
                0.0, 0.0, 0.0
            )
        }
    }

    // Rejects strong slowness, weakness and mining fatigue
    override fun m_7301_(effect: MobEffectInstance): Boolean {
        // A rejected effect returns false here; lower levels fall through to the parent's answer.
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
            // Adds f_22278_ at 0.3 to the four values the other classes also set, over
            // Zombie.m_34328_.
            return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 36.0)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22278_, 0.3)
        }
    }
}
