/*
 * Counts ticks per player. Once a player passes 600 ticks, it fires one-time dialogue sequences
 * when a condition first holds: low body temperature, early night, and 6000 and 36000 counted
 * ticks. The seen flags live in the shared WorldDialogueData, so each sequence plays at most once
 * for that saved data, while the tick count is kept per player UUID. Sequences are queued through
 * KaeldHandler, and each delay is chained from the previous scheduled total.
 */
package vinn.tekk.pagophobia.server.dialogue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.content.dialogue.DialogueRegistry;
import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

/**
 * Time-based and state-based trigger system for Dr. Kaeld dialogue.
 * Uses per-player join tracking.
 */
@Mod.EventBusSubscriber(modid = "pagophobia")
public class KaeldTriggers {

    /**
     * Ticks counted per player UUID since the map was last cleared. In this class, entries are
     * removed only by resetAll.
     */
    private static final Map<UUID, Integer> playerJoinTicks = new HashMap<>();
    private static final int FIVE_MINUTES = 6000;
    private static final int SPAWN_DIALOGUE_DELAY = 600; // 30 seconds

    /**
     * Clears both the tick counters and KaeldHandler's pending lines, since both are static and
     * would otherwise outlive the server run.
     */
    public static void resetAll() {
        playerJoinTicks.clear();
        KaeldHandler.clearQueue();
    }

    // A new world starts with no join timers and no queued lines
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        resetAll();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;

        UUID uuid = player.m_20148_();
        // The counter starts at 1 on the first counted tick for a UUID.
        int joinTicks = playerJoinTicks.getOrDefault(uuid, 0);
        joinTicks++;
        playerJoinTicks.put(uuid, joinTicks);

        // Equality makes the spawn sequence fire once per counter, and the return skips the other
        // checks on that tick.
        if (joinTicks == SPAWN_DIALOGUE_DELAY) {
            KaeldHandler.triggerSpawnDialogue(player);
            return;
        }

        if (joinTicks < SPAWN_DIALOGUE_DELAY) return;

        // Load dialogue data
        DimensionDataStorage dataStorage = player.f_8924_.m_129783_().m_8895_();
        WorldDialogueData data = dataStorage.m_164858_(WorldDialogueData::load, "pagophobia_dialogue");
        // Until the spawn sequence has stored its data and set spawnSeen, none of the later
        // triggers can fire.
        if (data == null) return;
        if (!data.spawnSeen) return;

        // FIRST_FREEZING: body temp <= 22C
        if (!data.freezingSeen) {
            var cap = player.getCapability(BodyHeatCapability.BODY_HEAT).resolve();
            // The freezing check needs the body heat capability to be present, and a temperature
            // of exactly 22.0 counts.
            if (cap.isPresent() && cap.get().getTemperature() <= 22.0f) {
                data.freezingSeen = true;
                data.m_77762_();
                scheduleSequence(player, DialogueRegistry.Trigger.FIRST_FREEZING, 20);
            }
        }

        // FIRST_NIGHT: time of day between 13000 and 14000
        long timeOfDay = player.m_9236_().m_46468_() % 24000L;
        // The window is exclusive at both ends: 13000 and 14000 do not match, while 13001 does.
        if (!data.nightSeen && timeOfDay > 13000 && timeOfDay < 14000) {
            data.nightSeen = true;
            data.m_77762_();
            scheduleSequence(player, DialogueRegistry.Trigger.FIRST_NIGHT, 40);
        }

        // FIVE_MINUTES
        if (!data.fiveMinSeen && joinTicks >= FIVE_MINUTES) {
            data.fiveMinSeen = true;
            data.m_77762_();
            String line = DialogueRegistry.getKaeldLine(DialogueRegistry.Trigger.FIVE_MINUTES);
            KaeldHandler.scheduleKaeldMessage(30, line);
        }

        // THIRTY_MINUTES
        if (!data.thirtyMinSeen && joinTicks >= 36000) {
            data.thirtyMinSeen = true;
            data.m_77762_();
            int delay = 30;
            var lines = DialogueRegistry.getKaeldLines(DialogueRegistry.Trigger.THIRTY_MINUTES);
            for (String line : lines) {
                // Each line is chained from the previous line's firing tick plus 40. Starting at
                // 30, lines of 10 and 20 characters fire at 40 and 100.
                delay = KaeldHandler.scheduleKaeldMessage(delay, line) + 40;
            }
            String response = DialogueRegistry.getPlayerResponse(DialogueRegistry.Trigger.THIRTY_MINUTES,
                player.f_8924_.m_6846_().m_11309_());
            if (response != null) {
                delay = KaeldHandler.schedulePlayerMessage(delay, response, player.m_7755_().getString()) + 60;
            }
            // Escape conversation sequence
            var escapeLines = DialogueRegistry.getKaeldLines(DialogueRegistry.Trigger.PLAYER_ASKED_ESCAPE);
            // The escape lines follow straight after, reusing the running delay.
            for (String line : escapeLines) {
                delay = KaeldHandler.scheduleKaeldMessage(delay, line) + 40;
            }
        }
    }

    /**
     * Queues the trigger's lines, then the optional player response. Nothing follows the response,
     * so no gap is added after it.
     */
    private static void scheduleSequence(ServerPlayer player, DialogueRegistry.Trigger trigger, int baseDelay) {
        int delay = baseDelay;
        var lines = DialogueRegistry.getKaeldLines(trigger);
        for (String line : lines) {
            delay = KaeldHandler.scheduleKaeldMessage(delay, line) + 40;
        }
        String response = DialogueRegistry.getPlayerResponse(trigger,
            player.f_8924_.m_6846_().m_11309_());
        if (response != null) {
            KaeldHandler.schedulePlayerMessage(delay, response, player.m_7755_().getString());
        }
    }
}
