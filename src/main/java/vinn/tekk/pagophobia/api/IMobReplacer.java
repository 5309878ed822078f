package vinn.tekk.pagophobia.api;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * Interface for items that can replace or tame mobs when used on them.
 */
public interface IMobReplacer {

    /**
     * Called when the item is used on a hostile mob.
     * Can be used for: replacing the mob, taming it, converting it, etc.
     *
     * @param mob The mob being interacted with
     * @param newType The entity type to replace with
     * @return True if the operation succeeded and the item should be consumed
     */
    boolean onReplace(Mob mob, EntityType<? extends Mob> newType);
}
