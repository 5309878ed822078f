// Stand-in for Minecraft's GroundPathNavigation: a mob's walking navigation, only whether it may open doors (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;

    public GroundPathNavigation(Mob mob) {
        super(mob);
    }

    /** setCanOpenDoors */
    public void m_26477_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    // ---- host side ----

    public boolean canOpenDoors() { return canOpenDoors; }
}
