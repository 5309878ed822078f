// Stand-in for Minecraft's Chicken: only what Pagophobia calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * The flap fields stay zero in this stub; the game's Chicken updates them each tick.
 */
public class Chicken extends Animal {
    /** flap */
    public float f_28226_;
    /** flapSpeed */
    public float f_28227_;

    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_28263_() {
        return Mob.mobAttributes().m_22268_(Attributes.f_22276_, 4.0).m_22268_(Attributes.f_22279_, 0.25);
    }
}
