// Stand-in for Minecraft's Creeper: only what Pagophobia calls (swell direction kept, no explosion logic).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swellDir = -1;
    /** Host: whether lightning charged this creeper. */
    public boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_32318_() {
        return m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    /** getSwellDir */
    public int m_32310_() { return swellDir; }
    /** setSwellDir */
    public void m_32283_(int dir) { this.swellDir = dir; }
    /** getSwelling */
    public float m_32320_(float partialTicks) { return 0.0f; }
    /** isPowered */
    public boolean m_7090_() { return powered; }
}
