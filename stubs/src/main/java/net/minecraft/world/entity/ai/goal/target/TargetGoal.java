// Stand-in for Minecraft's TargetGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected TargetGoal(Mob mob) {
    }

    /** canUse: the stand-in does not run AI. */
    @Override
    public boolean m_8036_() { return false; }
}
