/*
 * Defines a Skeleton subclass that rolls its own gear, spawns particles on some ticks and refuses
 * certain effects above set levels. The equipment roll in m_213945_ draws from the given
 * RandomSource in a fixed order. The first draw sets the bow's enchantments. Then CHEST, HEAD and
 * FEET each take one draw to decide whether to equip and, if that passes, a second draw to pick
 * the item. initEquipment feeds that method the entity's own f_19796_, and the companion builder
 * sets four attribute values over the Skeleton defaults.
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
import net.minecraft.world.entity.monster.Skeleton
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.enchantment.Enchantments
import net.minecraft.world.level.Level

class FrostbittenSkeleton(type: EntityType<out Skeleton>, level: Level) : Skeleton(type, level) {
    
    /**
     * Runs the equipment roll on demand. It uses f_19796_ and the DifficultyInstance that
     * m_9236_().m_6436_ returns for m_20183_(); calling it again rolls again.
     */
    fun initEquipment() {
        val random = this.f_19796_
        val difficultyInstance = this.m_9236_().m_6436_(this.m_20183_())
        
        this.m_213945_(random, difficultyInstance)
    }

    override fun m_213945_(random: RandomSource, difficulty: DifficultyInstance) {
        // Better weapons
        val bow = ItemStack(Items.f_42411_)
        // One draw picks the tier. Below 0.05 gives f_44988_ 5 plus f_44990_ 1, below 0.15 gives
        // f_44988_ 3 plus f_44990_ 1, below 0.3 gives only f_44988_ 3, below 0.5 gives one of the
        // two at 1, and 0.5 or more leaves the bow plain. A draw of 0.12 lands in the second band.
        val weaponChance = random.m_188501_()
        
        if (weaponChance < 0.05f) {
            // Enchanted bow
            bow.m_41663_(Enchantments.f_44988_, 5)
            bow.m_41663_(Enchantments.f_44990_, 1)
        } else if (weaponChance < 0.15f) {
            // Slightly enchanted bow
            bow.m_41663_(Enchantments.f_44988_, 3)
            bow.m_41663_(Enchantments.f_44990_, 1)
        } else if (weaponChance < 0.3f) {
            // Basic enchanted bow
            bow.m_41663_(Enchantments.f_44988_, 3)
        } else if (weaponChance < 0.5f) {
            // Bow with one of the two enchantments
            if (random.m_188499_()) {
                // A further draw from m_188499_ picks f_44988_ when true and f_44990_ otherwise.
                bow.m_41663_(Enchantments.f_44988_, 1)
            } else {
                bow.m_41663_(Enchantments.f_44990_, 1)
            }
        }
        
        // The bow is set in MAINHAND in every tier, so each call equips one.
        this.m_8061_(EquipmentSlot.MAINHAND, bow)
        
        // Each armour slot takes a second draw only when its gate passes, so the number of draws
        // used varies and shifts the values later slots see.
        if (random.m_188501_() < 0.5f) {
            val armorRandom = random.m_188501_()
            // Below 0.03 picks f_42473_, below 0.15 picks f_42469_, and anything else picks
            // f_42465_; for example 0.10 gives f_42469_.
            val chestArmor = when {
                armorRandom < 0.03f -> Items.f_42473_
                armorRandom < 0.15f -> Items.f_42469_
                else -> Items.f_42465_
            }
            this.m_8061_(EquipmentSlot.CHEST, ItemStack(chestArmor))
        }
        
        if (random.m_188501_() < 0.4f) {
            // The gate is 0.4 here; a second draw below 0.03 gives f_42472_, otherwise f_42468_.
            val helmetRandom = random.m_188501_()
            val helmet = when {
                helmetRandom < 0.03f -> Items.f_42472_
                else -> Items.f_42468_
            }
            this.m_8061_(EquipmentSlot.HEAD, ItemStack(helmet))
        }
        
        if (random.m_188501_() < 0.3f) {
            // The gate is 0.3 here; a second draw below 0.03 gives f_42475_, otherwise f_42467_.
            val bootsRandom = random.m_188501_()
            val boots = when {
                bootsRandom < 0.03f -> Items.f_42475_
                else -> Items.f_42467_
            }
            this.m_8061_(EquipmentSlot.FEET, ItemStack(boots))
        }
    }

    // Visual frost effect constantly showing
    override fun m_8119_() {
        // The parent tick runs first, and the particle step only adds to it.
        super.m_8119_()
        
        // Add frost particle effects
        if (m_9236_().f_46443_ && f_19796_.m_188501_() < 0.2f) {
            // A particle is added only when the level's f_46443_ is true and a draw is under 0.2.
            // The first and third coordinates shift by (draw − 0.5) × 0.6, so 0.9 gives +0.24. The
            // second rises by draw × 1.8, so 0.5 lifts it 0.9.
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
        // Returns false for f_19597_ at m_19564_() 3 or more, f_19613_ at 2 or more, and f_19599_
        // at 3 or more. Anything else, such as f_19613_ at 1, takes the parent's answer.
        return when {
            effect.m_19544_() == MobEffects.f_19597_ && effect.m_19564_() >= 3 -> false
            effect.m_19544_() == MobEffects.f_19613_ && effect.m_19564_() >= 2 -> false
            effect.m_19544_() == MobEffects.f_19599_ && effect.m_19564_() >= 3 -> false
            else -> super.m_7301_(effect)
        }
    }

    /**
     * Answers false unconditionally instead of the parent's result.
     */
    override fun m_21532_(): Boolean = false

    companion object {
        /**
         * Returns the builder unbuilt, with f_22276_ 32, f_22281_ 5, f_22279_ 0.28 and f_22284_ 2
         * set on what Skeleton.m_32166_ supplies.
         */
        fun createAttributes(): AttributeSupplier.Builder {
            return Skeleton.m_32166_()
                .m_22268_(Attributes.f_22276_, 32.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22284_, 2.0)
        }
    }
}
