/*
 * Queues chat lines with tick countdowns and broadcasts each one to every online player when its
 * countdown runs out. scheduleKaeldMessage and schedulePlayerMessage add the message length to the
 * requested delay, wrap the text with a prefix and append it to a shared static queue.
 * onServerTick decrements every entry once per server tick, then sends and removes those that
 * reach zero. onPlayerChat turns a detected chat intent into a dialogue trigger and queues one
 * reply, and triggerSpawnDialogue plays the first-spawn sequence once, guarded by a flag in
 * WorldDialogueData.
 */
package vinn.tekk.pagophobia.server.dialogue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.content.dialogue.DialogueRegistry;

/**
 * Handles Dr. Kaeld fake player messages and player chat responses.
 * 40 ticks between messages, 0.18 volume, pitch 1.5 (Kaeld) / 0.8 (Player).
 */
@Mod.EventBusSubscriber(modid = "pagophobia")
public class KaeldHandler {

    public static final String KAELD_NAME = "Dr. Kaeld";
    public static final UUID KAELD_UUID = UUID.fromString("c0c0c0c0-0000-0000-0000-000000000001");
    public static final Component KAELD_PREFIX = Component.m_237113_("\u00A78[\u00A7cDr. Kaeld\u00A78] \u00A7f");

    /**
     * Shared by all players on the server. Entries count down together, so each delay is measured
     * from when it was queued, not from the previous message.
     */
    private static final List<QueuedMessage> messageQueue = new ArrayList<>();

    private static class QueuedMessage {
        int delay;
        Component message;
        boolean isKaeld;

        QueuedMessage(int delay, Component message, boolean isKaeld) {
            this.delay = delay;
            this.message = message;
            this.isKaeld = isKaeld;
        }
    }

    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Restricting the countdown to the END phase makes each entry lose exactly one unit per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;

        Iterator<QueuedMessage> it = messageQueue.iterator();
        while (it.hasNext()) {
            var msg = it.next();
            msg.delay--;
            // A delay of 0 or 1 is sent on the next tick end. Removing through the iterator keeps
            // the loop valid while entries leave the list.
            if (msg.delay <= 0) {
                // Every listed ServerPlayer receives the line, not only the player who caused it.
                for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                    player.m_213846_(msg.message);
                    if (msg.isKaeld) {
                        player.m_6330_(SoundEvents.f_12211_.get(), SoundSource.MASTER, 0.18f, 1.5f);
                    } else {
                        player.m_6330_(SoundEvents.f_12211_.get(), SoundSource.MASTER, 0.18f, 0.8f);
                    }
                }
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        String message = event.getMessage().getString();
        ChatIntentDetector.Intent intent = ChatIntentDetector.detect(message);

        DialogueRegistry.Trigger trigger = switch (intent) {
            case WHO_ARE_YOU -> DialogueRegistry.Trigger.PLAYER_ASKED_WHO;
            case NEED_HELP_COLD, NEED_HELP_GENERAL -> DialogueRegistry.Trigger.PLAYER_ASKED_HELP;
            case ASK_SNOW -> DialogueRegistry.Trigger.PLAYER_ASKED_SNOW;
            case ASK_ESCAPE -> DialogueRegistry.Trigger.PLAYER_ASKED_ESCAPE;
            // ASK_EMERALDS is answered with the PLAYER_ASKED_SNOW line.
            case ASK_EMERALDS -> DialogueRegistry.Trigger.PLAYER_ASKED_SNOW;
            default -> null;
        };

        if (trigger != null) {
            String line = DialogueRegistry.getKaeldLine(trigger);
            // The reply appears 40 ticks plus one tick per character after the chat, so a
            // 25-character line goes out after 65 ticks.
            scheduleKaeldMessage(40, line);
        }
    }

    public static void triggerSpawnDialogue(ServerPlayer player) {
        Level level = player.m_9236_();
        DimensionDataStorage dataStorage = level.m_7654_().m_129783_().m_8895_();
        WorldDialogueData dialogueData = dataStorage.m_164858_(WorldDialogueData::load, "pagophobia_dialogue");

        // The flag is read from one shared storage, so the sequence plays only for the first
        // player to reach this call in that world.
        if (dialogueData != null && dialogueData.spawnSeen) return;
        if (dialogueData == null) {
            dialogueData = new WorldDialogueData();
        }

        // The flag is set and the data stored under the key before any line is queued, so a repeat
        // call returns early at the check above.
        dialogueData.spawnSeen = true;
        dialogueData.m_77762_();
        dataStorage.m_164855_("pagophobia_dialogue", dialogueData);

        var messages = DialogueRegistry.getKaeldLines(DialogueRegistry.Trigger.FIRST_SPAWN);
        int delay = 40;

        // messages must hold at least one line. Delays here are cumulative from now: a
        // 30-character first line is queued at 40 + 30 = 70, and the running delay becomes 40 + 30
        // + 40 = 110, so the next line waits 110 plus its own length.
        scheduleKaeldMessage(delay, messages.get(0));
        delay += getTypingDelay(messages.get(0)) + 40;

        String response = DialogueRegistry.getPlayerResponse(
            DialogueRegistry.Trigger.FIRST_SPAWN,
            player.f_8924_.m_6846_().m_11309_());
        // A player line is added only when the registry returns one, and it is followed by a
        // 60-tick gap instead of 40.
        if (response != null) {
            schedulePlayerMessage(delay, response, player.m_7755_().getString());
            delay += getTypingDelay(response) + 60;
        }

        for (int i = 1; i < messages.size(); i++) {
            scheduleKaeldMessage(delay, messages.get(i));
            delay += getTypingDelay(messages.get(i)) + 40;
        }
    }

    public static int scheduleKaeldMessage(int delayTicks, String message) {
        // Returns the tick count at which the entry will fire, which callers use to chain the next
        // line. For example, delay 30 and a 12-character message give 42.
        int totalDelay = delayTicks + getTypingDelay(message);
        Component fullMessage = KAELD_PREFIX.m_6881_().m_130946_(message);
        messageQueue.add(new QueuedMessage(totalDelay, fullMessage, true));
        return totalDelay;
    }

    public static int schedulePlayerMessage(int delayTicks, String message, String playerName) {
        int totalDelay = delayTicks + getTypingDelay(message);
        // Player lines use the player's display string as the bracketed name, and both parts are
        // joined into one literal component.
        Component fullMessage = Component.m_237113_("\u00A78[\u00A77" + playerName + "\u00A78] \u00A77" + message);
        messageQueue.add(new QueuedMessage(totalDelay, fullMessage, false));
        return totalDelay;
    }

    /**
     * Drops all pending lines without sending them.
     */
    public static void clearQueue() {
        messageQueue.clear();
    }

    /**
     * Adds one tick per character, so an empty message adds nothing.
     */
    public static int getTypingDelay(String message) {
        return message.length();
    }
}
