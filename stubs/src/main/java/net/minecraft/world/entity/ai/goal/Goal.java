// Stand-in for Minecraft's Goal: only what Pagophobia calls or overrides (never run by the stand-in).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse */
    public abstract boolean m_8036_();
    /** start */
    public void m_8056_() { }
    /** stop */
    public void m_8041_() { }
    /** tick */
    public void m_8037_() { }

    /** setFlags */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }
}
