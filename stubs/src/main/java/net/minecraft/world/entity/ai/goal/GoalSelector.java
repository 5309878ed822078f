// Stand-in for Minecraft's GoalSelector: keeps the goals added with their priorities (does not run them).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    /** A goal with its priority. */
    public record Entry(int priority, Goal goal) { }

    private final List<Entry> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
    }

    /** Host: the goals, in the order added. */
    public List<Entry> goals() { return Collections.unmodifiableList(goals); }
}
