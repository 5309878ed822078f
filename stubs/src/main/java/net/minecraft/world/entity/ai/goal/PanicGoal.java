// Stand-in for Minecraft's PanicGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speedModifier) {
    }

    /** canUse: the stand-in does not run AI. */
    @Override
    public boolean m_8036_() { return false; }
}
