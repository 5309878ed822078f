/*
 * Feeds MobReplacementManager a fixed table of spawn rules, keyed by level and source entity type.
 * The table holds one unconditional swap, fifteen height-gated swaps that share the SURFACE_Y
 * threshold, and deletions for two level keys. No state is kept here: register() only calls the
 * manager, which holds and applies the rules. The ModEntities targets are read with .get() while
 * register() runs, so it must be called after those entity types are registered.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import vinn.tekk.pagophobia.core.MobReplacementManager;

public class MobReplacements {
    public static void register() {
        // -----------------------------------------
        // OVERWORLD replacements
        // -----------------------------------------

        // Height passed to every registerReplacementAbove call below
        int SURFACE_Y = 55;

        // Takes no height, so unlike every registerReplacementAbove call below, this swap carries
        // no SURFACE_Y threshold.
        MobReplacementManager.registerReplacement(
                Level.f_46428_, // OVERWORLD
                EntityType.f_20492_, // Villager
                ModEntities.HOSTILE_VILLAGER.get()
        );

        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20510_, ModEntities.FROSTBITTEN_PIG.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20557_, ModEntities.FROSTBITTEN_COW.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20520_, ModEntities.FROSTBITTEN_SHEEP.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20555_, ModEntities.FROSTBITTEN_CHICKEN.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20553_, ModEntities.FROSTBITTEN_CAT.get(), SURFACE_Y);
        // The target here and on the next line is a vanilla EntityType rather than a ModEntities
        // entry, so these two rules swap one vanilla type for another and rely on no mod
        // registration.
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_147034_, EntityType.f_20519_, SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20480_, EntityType.f_20556_, SURFACE_Y);

        // A second source mapped to FROSTBITTEN_CAT, the same target as the earlier cat rule, so
        // two different source types end up as one mod entity.
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20508_, ModEntities.FROSTBITTEN_CAT.get(), SURFACE_Y);

        // Deletions take only a level and a type, with no height and no target, so SURFACE_Y does
        // not bound them; twelve are registered for this level.
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20457_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20560_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_217014_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20550_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_243976_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20466_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20559_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_217012_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20490_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20495_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20502_);
        MobReplacementManager.registerDeletion(Level.f_46428_, EntityType.f_20460_);

        // Three source types share FROSTBITTEN_ZOMBIE as their target, and below two share
        // FROSTBITTEN_SKELETON; each call is a separate rule keyed by its own source type.
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20501_, ModEntities.FROSTBITTEN_ZOMBIE.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20530_, ModEntities.FROSTBITTEN_ZOMBIE.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20458_, ModEntities.FROSTBITTEN_ZOMBIE.get(), SURFACE_Y);

        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20524_, ModEntities.FROSTBITTEN_SKELETON.get(), SURFACE_Y);
        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20481_, ModEntities.FROSTBITTEN_SKELETON.get(), SURFACE_Y);

        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20558_, ModEntities.FROSTBITTEN_CREEPER.get(), SURFACE_Y);

        MobReplacementManager.registerReplacementAbove(Level.f_46428_, EntityType.f_20479_, ModEntities.FROSTBITTEN_SPIDER.get(), SURFACE_Y);

        // This is a different level key from every rule above, and these three deletions are the
        // only rules registered for it.
        MobReplacementManager.registerDeletion(Level.f_46430_, EntityType.f_20566_);
        MobReplacementManager.registerDeletion(Level.f_46430_, EntityType.f_20565_);
        MobReplacementManager.registerDeletion(Level.f_46430_, EntityType.f_20567_);
    }
}
