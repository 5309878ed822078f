// Stand-in for Minecraft's PanicGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
    }

    /** canUse: the stand-in does not run AI. */
    @Override
    public boolean m_8036_() { return false; }
}
