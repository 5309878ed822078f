/*
 * Schedules an update notice for each player who logs in while the update checker is enabled.
 * Server ticks count it down, and when it comes due a chat message and a sound are sent if Forge's
 * version check reports the mod outdated. Pending checks live in a static map from player UUID to
 * remaining ticks that both handlers share. The config flag is read at every step, so disabling it
 * stops the countdown and leaves pending entries in place until it is enabled again.
 */
package vinn.tekk.pagophobia.events;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.language.IModInfo;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.config.PagophobiaConfig;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class PlayerJoinHandler {

    /**
     * Keyed by UUID, so logging in again before a notice is due restarts that player's countdown
     * instead of adding a second one.
     */
    private static final Map<UUID, Integer> delayedChecks = new HashMap<>();
    /**
     * At the usual 20 server ticks per second, 60 ticks is the three seconds named in the log
     * message.
     */
    private static final int DELAY_TICKS = 60;

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        String playerName = event.getEntity().m_7755_().getString();
        Pagophobia.LOGGER.info("[Pagophobia] ❄️ {} has entered the whiteout...", playerName);

        // Only ServerPlayer instances are queued, since the tick handler looks players up on the
        // server's player list.
        if (PagophobiaConfig.enableUpdateChecker.get() && event.getEntity() instanceof ServerPlayer serverPlayer) {
            delayedChecks.put(serverPlayer.m_20148_(), DELAY_TICKS);
            Pagophobia.LOGGER.info("[Pagophobia] ℹ️ Probably gonna notify {} of an update in 3 seconds...", playerName);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (!PagophobiaConfig.enableUpdateChecker.get()) {
            return;
        }

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // The explicit iterator lets due entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Integer>> iterator = delayedChecks.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            // Example: an entry starting at 60 holds 59 after the first END tick and reaches 0 on
            // the 60th, when it is removed and handled.
            int remaining = entry.getValue() - 1;

            if (remaining <= 0) {
                iterator.remove();

                UUID uuid = entry.getKey();
                // A player who logged out in the meantime gives null, and that notice is dropped.
                ServerPlayer player = event.getServer().m_6846_().m_11259_(uuid);
                if (player != null) {
                    notifyPlayerIfOutdated(player);
                }
            } else {
                entry.setValue(remaining);
            }
        }
    }

    private static void notifyPlayerIfOutdated(ServerPlayer player) {
        // Checked again because this can be reached on the same tick that the flag changes.
        if (!PagophobiaConfig.enableUpdateChecker.get()) {
            return;
        }

        IModInfo modInfo = ModList.get().getModContainerById("pagophobia")
                .map(ModContainer::getModInfo)
                .orElse(null);

        if (modInfo == null) return;

        VersionChecker.CheckResult result = VersionChecker.getResult(modInfo);
        if (result == null) return;

        // Only OUTDATED and BETA_OUTDATED send anything; any other status, or a missing result,
        // does nothing.
        if (result.status() == VersionChecker.Status.OUTDATED || result.status() == VersionChecker.Status.BETA_OUTDATED) {
            String current = modInfo.getVersion().toString();
            String latest = result.target().toString();
            // The link is built from the target version string, so it points at the page for the
            // latest version.
            String url = "https://modrinth.com/mod/pagophobia/version/" + latest;

            // The message is an empty root with four appended parts coloured by section-sign
            // codes; only the last part opens the link on click and shows it on hover.
            Component message = Component.m_237113_("")
                    .m_7220_(Component.m_237113_("§e⚠ §cPagophobia is outdated!\n"))
                    .m_7220_(Component.m_237113_("§fYour version: §c" + current + "\n"))
                    .m_7220_(Component.m_237113_("§fLatest: §a" + latest + "\n"))
                    .m_7220_(Component.m_237113_("§b§nClick here to update")
                            .m_130938_(style -> style
                                    .m_131142_(new ClickEvent(
                                            ClickEvent.Action.OPEN_URL,
                                            url
                                    ))
                                    .m_131144_(new HoverEvent(
                                            HoverEvent.Action.f_130831_,
                                            Component.m_237113_("§7Click to open in Modrinth: \n§b§n" + url)
                                    ))
                            ));

            player.m_213846_(message);

            // A sound is played with the message as an extra cue.
            player.m_6330_(SoundEvents.f_11871_, SoundSource.MASTER, 0.3f, 1.0f);
        }
    }
}
