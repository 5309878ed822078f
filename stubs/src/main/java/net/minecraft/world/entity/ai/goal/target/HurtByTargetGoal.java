// Stand-in for Minecraft's HurtByTargetGoal: only what Pagophobia calls (kept in a goal selector, not run).
package net.minecraft.world.entity.ai.goal.target;

import java.util.List;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final List<Class<?>> toIgnoreDamage;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = List.of(toIgnoreDamage);
    }

    /** Host: the attacker classes ignored. */
    public List<Class<?>> ignored() { return toIgnoreDamage; }
}
