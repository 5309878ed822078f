// Stand-in for Minecraft's NearestAttackableTargetGoal: only what Pagophobia calls (kept, not run).
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Keeps the target class and the mod's selector so a run can ask which entity would be chosen. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    @Nullable private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob);
        this.targetType = targetType;
        this.selector = selector;
    }

    /** Host: whether this goal would accept the entity as a target (class and selector). */
    public boolean accepts(LivingEntity entity) {
        // Distance, sight and reach are not checked, unlike Minecraft's target search.
        return targetType.isInstance(entity) && (selector == null || selector.test(entity));
    }
}
