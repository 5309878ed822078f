/*
 * For each mob joining a level, asks MobReplacementManager, using the mob's type, dimension and
 * block Y, whether to cancel the join or to cancel it and add a replacement entity. Replacements
 * are tagged WhiteoutProcessed before they are added, so their own join returns early and is never
 * processed again.
 */
package vinn.tekk.pagophobia.events;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.content.entities.FrostbittenSkeleton;
import vinn.tekk.pagophobia.content.entities.FrostbittenZombie;
import vinn.tekk.pagophobia.core.MobReplacementManager;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class MobReplacementEvents {

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        if (mob.getPersistentData().m_128441_("WhiteoutProcessed")) {
            return;
        }

        ResourceKey<Level> dim = mob.m_9236_().m_46472_();
        int y = mob.m_20183_().m_123342_();

        // Deletion is checked first, so a mob matching both rules is only removed.
        if (MobReplacementManager.shouldDelete(mob.m_6095_(), dim, y)) {
            event.setCanceled(true);
            return;
        }

        if (MobReplacementManager.shouldReplace(mob.m_6095_(), dim, y)) {
            event.setCanceled(true);

            // The original's join is already cancelled here, so a null replacement leaves nothing
            // in the world and only a warning is logged.
            Entity replacement = MobReplacementManager.replaceMob(mob);
            if (replacement != null) {
                replacement.getPersistentData().m_128379_("WhiteoutProcessed", true);

                // Copied values and equipment apply only to Mob replacements; other entity types
                // are added as returned.
                if (replacement instanceof Mob replacementMob) {
                    if (mob.m_8077_()) {
                        replacementMob.m_6593_(mob.m_7770_());
                        replacementMob.m_21530_();
                    }

                    if (replacement instanceof FrostbittenSkeleton skeleton) {
                        skeleton.initEquipment();
                    }
                    if (replacement instanceof FrostbittenZombie zombie) {
                        zombie.initEquipment();
                    }
                }

                event.getLevel().m_7967_(replacement);
            } else {
                Pagophobia.LOGGER.warn("Failed to replace entity: {} at Y={} in dimension {}",
                        mob.m_6095_().m_20675_(), y, dim.m_135782_());
            }
        }
    }
}
