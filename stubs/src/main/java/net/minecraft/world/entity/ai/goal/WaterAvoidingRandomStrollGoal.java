// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    /** canUse: the stand-in does not run AI. */
    @Override
    public boolean m_8036_() { return false; }
}
