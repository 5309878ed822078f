// Stand-in for Minecraft's PathNavigation: only what Pagophobia calls (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    public PathNavigation(Mob mob) {
    }

    /** stop: nothing moves, so nothing to stop. */
    public void m_26573_() {
    }
}
