// Stand-in for Minecraft's Sensing: only what Pagophobia calls (no occlusion: everything is seen).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** hasLineOfSight: true for any entity in the same level. */
    public boolean m_148306_(Entity entity) {
        return entity.m_9236_() == mob.m_9236_();
    }
}
