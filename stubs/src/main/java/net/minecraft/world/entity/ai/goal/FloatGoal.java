// Stand-in for Minecraft's FloatGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    /** canUse: the stand-in does not run AI. */
    @Override
    public boolean m_8036_() { return false; }
}
