/*
 * Holds static rule tables that decide, for a mob type at a given dimension and block height,
 * whether it should be swapped for another type or deleted, and builds the swap entity. The
 * register methods append rules to per-dimension lists or to global lists. getReplacement and
 * shouldDelete scan the dimension list first, then the global one, and return on the first rule
 * whose type matches by identity and whose Y test passes. replaceMob chains getReplacement, the
 * registered hooks and entity creation, so rules and hooks must be registered before it is called
 * for them to take effect.
 */
package vinn.tekk.pagophobia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.api.IMobReplacer;

/** Registry of mob↔mob replacement and deletion rules with dimension and optional Y-level constraints. */
public class MobReplacementManager {

    /**
     * Deletion rule for one entity type; aboveOnly picks which single bound isInYRange reads, so
     * only minY counts when it is true and only maxY when it is false.
     */
    public static class DeletionRule {
        public final EntityType<?> entity;
        public final int minY;
        public final int maxY;
        public final boolean aboveOnly;

        public DeletionRule(EntityType<?> entity, int minY, int maxY, boolean aboveOnly) {
            this.entity = entity;
            this.minY = minY;
            this.maxY = maxY;
            this.aboveOnly = aboveOnly;
        }
    }

    /**
     * Replacement rule from original to replacement type, with the same one-sided Y test as
     * DeletionRule: minY applies when aboveOnly is true, maxY otherwise.
     */
    public static class ReplacementRule {
        public final EntityType<?> original;
        public final EntityType<?> replacement;
        public final int minY;
        public final int maxY;
        public final boolean aboveOnly;

        public ReplacementRule(EntityType<?> original, EntityType<?> replacement,
                               int minY, int maxY, boolean aboveOnly) {
            this.original = original;
            this.replacement = replacement;
            this.minY = minY;
            this.maxY = maxY;
            this.aboveOnly = aboveOnly;
        }
    }

    /**
     * Rule lists keep registration order and are scanned front to back, so an earlier rule for the
     * same type shadows later ones; a dimension gets a list only when its first rule is
     * registered.
     */
    private static final Map<ResourceKey<Level>, List<ReplacementRule>> dimensionReplacements = new HashMap<>();
    private static final List<ReplacementRule> globalReplacements = new ArrayList<>();
    private static final Map<ResourceKey<Level>, List<DeletionRule>> dimensionDeletions = new HashMap<>();
    private static final List<DeletionRule> globalDeletions = new ArrayList<>();
    /**
     * Hooks run in the order added, and each can veto a replacement in replaceMob.
     */
    private static final List<IMobReplacer> replacerHooks = new ArrayList<>();

    /** Map a mob to a replacement in a given dimension. */
    public static void registerReplacement(ResourceKey<Level> dimension,
                                           EntityType<?> original,
                                           EntityType<?> replacement) {
        // Integer.MIN_VALUE with aboveOnly true means y >= minY holds for every int y, so the rule
        // applies at all heights.
        registerReplacement(dimension, original, replacement,
                Integer.MIN_VALUE, Integer.MAX_VALUE, true);
    }

    public static void registerReplacementAbove(ResourceKey<Level> dimension,
                                                EntityType<?> original,
                                                EntityType<?> replacement,
                                                int minY) {
        registerReplacement(dimension, original, replacement, minY, Integer.MAX_VALUE, true);
    }

    public static void registerReplacementBelow(ResourceKey<Level> dimension,
                                                EntityType<?> original,
                                                EntityType<?> replacement,
                                                int maxY) {
        // aboveOnly false makes only maxY count; for example, maxY 40 matches y 40 but not y 41.
        registerReplacement(dimension, original, replacement, Integer.MIN_VALUE, maxY, false);
    }

    public static void registerReplacement(ResourceKey<Level> dimension,
                                           EntityType<?> original,
                                           EntityType<?> replacement,
                                           int minY, int maxY, boolean aboveOnly) {
        // computeIfAbsent creates the list on first use, so repeated calls for one dimension
        // append to the same list and duplicate rules are kept.
        dimensionReplacements.computeIfAbsent(dimension, k -> new ArrayList<>())
                .add(new ReplacementRule(original, replacement, minY, maxY, aboveOnly));
    }

    /** Replacement that applies to every dimension. */
    public static void registerGlobalReplacement(EntityType<?> original, EntityType<?> replacement) {
        globalReplacements.add(new ReplacementRule(original, replacement,
                Integer.MIN_VALUE, Integer.MAX_VALUE, true));
    }

    public static void registerDeletion(ResourceKey<Level> dimension, EntityType<?> entity) {
        registerDeletion(dimension, entity, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
    }

    public static void registerDeletionAbove(ResourceKey<Level> dimension, EntityType<?> entity, int minY) {
        registerDeletion(dimension, entity, minY, Integer.MAX_VALUE, true);
    }

    public static void registerDeletionBelow(ResourceKey<Level> dimension, EntityType<?> entity, int maxY) {
        registerDeletion(dimension, entity, Integer.MIN_VALUE, maxY, false);
    }

    public static void registerDeletion(ResourceKey<Level> dimension, EntityType<?> entity,
                                        int minY, int maxY, boolean aboveOnly) {
        dimensionDeletions.computeIfAbsent(dimension, k -> new ArrayList<>())
                .add(new DeletionRule(entity, minY, maxY, aboveOnly));
    }

    public static void registerGlobalDeletion(EntityType<?> entity) {
        globalDeletions.add(new DeletionRule(entity, Integer.MIN_VALUE, Integer.MAX_VALUE, true));
    }

    public static void addReplacerHook(IMobReplacer hook) {
        replacerHooks.add(hook);
    }

    /**
     * Only one bound is consulted: with aboveOnly true, minY 64 and maxY 100, a y of 200 still
     * passes because maxY is ignored, so a single rule cannot express a two-sided range.
     */
    private static boolean isInYRange(int y, int minY, int maxY, boolean aboveOnly) {
        if (aboveOnly) {
            return y >= minY;
        } else {
            return y <= maxY;
        }
    }

    public static EntityType<?> getReplacement(EntityType<?> original, ResourceKey<Level> dimension, int y) {
        // Dimension rules are checked before global ones, so a dimension-specific rule wins over a
        // global rule for the same type.
        List<ReplacementRule> dimRules = dimensionReplacements.get(dimension);
        if (dimRules != null) {
            for (ReplacementRule rule : dimRules) {
                if (rule.original == original && isInYRange(y, rule.minY, rule.maxY, rule.aboveOnly)) {
                    return rule.replacement;
                }
            }
        }
        for (ReplacementRule rule : globalReplacements) {
            if (rule.original == original && isInYRange(y, rule.minY, rule.maxY, rule.aboveOnly)) {
                return rule.replacement;
            }
        }
        // null means no rule matched; shouldReplace and replaceMob both rely on this.
        return null;
    }

    public static boolean shouldDelete(EntityType<?> type, ResourceKey<Level> dimension, int y) {
        // Independent of the replacement tables, so one type can match both a deletion rule and a
        // replacement rule at the same height.
        List<DeletionRule> dimDeletions = dimensionDeletions.get(dimension);
        if (dimDeletions != null) {
            for (DeletionRule rule : dimDeletions) {
                if (rule.entity == type && isInYRange(y, rule.minY, rule.maxY, rule.aboveOnly)) {
                    return true;
                }
            }
        }
        for (DeletionRule rule : globalDeletions) {
            if (rule.entity == type && isInYRange(y, rule.minY, rule.maxY, rule.aboveOnly)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldReplace(EntityType<?> type, ResourceKey<Level> dimension, int y) {
        // Runs the full lookup and discards the found type, so calling this and then
        // getReplacement scans the rules twice.
        return getReplacement(type, dimension, y) != null;
    }

    @SuppressWarnings("unchecked")
    public static Entity replaceMob(Mob original) {
        ResourceKey<Level> dimension = original.m_9236_().m_46472_();
        int y = original.m_20183_().m_123342_();
        EntityType<?> replacementType = getReplacement(original.m_6095_(), dimension, y);
        if (replacementType == null) {
            return null;
        }

        // The first hook that returns false aborts with null, and the hooks after it are not
        // called.
        for (IMobReplacer hook : replacerHooks) {
            if (!hook.onReplace(original, (EntityType<? extends Mob>) replacementType)) {
                return null;
            }
        }

        Entity replacement = replacementType.m_20615_(original.m_9236_());
        // A null here is logged with the type's registry key and gives the same null result as no
        // rule or a veto, so callers cannot tell these cases apart.
        if (replacement == null) {
            Pagophobia.LOGGER.warn("Failed to create replacement entity: {}",
                    ForgeRegistries.ENTITY_TYPES.getKey(replacementType));
            return null;
        }

        // Copies five values read from the original onto the new entity before it is returned to
        // the caller.
        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(),
                original.m_146908_(), original.m_146909_());

        return replacement;
    }
}
