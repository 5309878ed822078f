/*
 * Holds fixed dialogue text for Kaeld and for the player's replies, keyed by Trigger, in three
 * enum maps filled once in the static initializer. Callers take either one random Kaeld line, or
 * every line for a trigger as chat Components prefixed with KaeldHandler.KAELD_PREFIX. Player
 * replies have separate solo and group wording, chosen by the server's player count. Missing
 * entries fall back to "..." for Kaeld and to null for the player, so callers of the reply methods
 * must handle null.
 */
package vinn.tekk.pagophobia.content.dialogue;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import vinn.tekk.pagophobia.server.dialogue.KaeldHandler;

public class DialogueRegistry {

    /**
     * FIRST_GENERATOR, DEEP_CAVE and OVERHEATING get no lines below, so Kaeld lookups for them
     * return the "..." fallback.
     */
    public enum Trigger {
        FIRST_SPAWN,
        FIRST_FREEZING,
        FIRST_NIGHT,
        FIVE_MINUTES,
        THIRTY_MINUTES,

        FIRST_GENERATOR,
        DEEP_CAVE,
        OVERHEATING,

        PLAYER_ASKED_HELP,
        PLAYER_ASKED_WHO,
        PLAYER_ASKED_SNOW,
        PLAYER_ASKED_ESCAPE,

        RANDOM_IDLE
    }

    /**
     * The values are List.of lists, which cannot be modified, and the shown code never writes to
     * the maps after the static block.
     */
    private static final Map<Trigger, List<String>> kaeldLines = new EnumMap<>(Trigger.class);
    private static final Map<Trigger, List<String>> playerSoloResponses = new EnumMap<>(Trigger.class);
    private static final Map<Trigger, List<String>> playerGroupResponses = new EnumMap<>(Trigger.class);

    static {
        kaeldLines.put(Trigger.FIRST_SPAWN, List.of(
                "You're awake. I wasn't sure you'd make it.",
                "The hospital room... it never lets anyone leave. But you're different.",
                "I've been watching the snow for a very long time."));
        // Player replies exist only for FIRST_SPAWN and THIRTY_MINUTES, each with one solo and one
        // group variant that differ in I/we wording.
        playerSoloResponses.put(Trigger.FIRST_SPAWN, List.of(
                "Where am I? What is this place?"));
        playerGroupResponses.put(Trigger.FIRST_SPAWN, List.of(
                "Where are we? What is this place?"));
        kaeldLines.put(Trigger.FIRST_FREEZING, List.of(
                "You feel that? The cold. It's been spreading for decades. You'll need shelter.",
                "Build walls. Trap heat. The snow is patient, but so must you be."));

        kaeldLines.put(Trigger.FIRST_NIGHT, List.of(
                "The nights are long here. Longer than they should be. Find light. Find warmth.",
                "Darkness isn't just the absence of light here. Something watches from the snow."));

        kaeldLines.put(Trigger.FIVE_MINUTES, List.of(
                "You're still alive. Most don't last this long. Maybe you can help me."));

        kaeldLines.put(Trigger.THIRTY_MINUTES, List.of(
                "I've been here for... I don't know how long. The snow took everything. Everyone.",
                "Deep below, something powers the Fimbulwinter. Find it. End it."));
        playerSoloResponses.put(Trigger.THIRTY_MINUTES, List.of(
                "How do I get out of here?"));
        playerGroupResponses.put(Trigger.THIRTY_MINUTES, List.of(
                "How do we get out of here?"));

        kaeldLines.put(Trigger.PLAYER_ASKED_ESCAPE, List.of(
                "There is no 'out.' But there might be an end. The Black Sun. Destroy it, and the snow dies."));

        kaeldLines.put(Trigger.PLAYER_ASKED_WHO, List.of(
                "My name is Doctor Kaeld. I was a researcher. Now I'm just... surviving.",
                "My name means 'cold' in an old language... I really got the boot there."));

        kaeldLines.put(Trigger.PLAYER_ASKED_HELP, List.of(
                "Build. Power. Heat. The snow takes everything eventually, but you can slow it down.",
                "I can't help you directly. I'm not... I'm not where you are."));

        kaeldLines.put(Trigger.PLAYER_ASKED_SNOW, List.of(
                "The Fimbulwinter. An eternal winter that shouldn't exist. It started in my lab. My fault.",
                "I was studying emerald energy signatures. They're not natural. Nothing here is."));
        kaeldLines.put(Trigger.RANDOM_IDLE, List.of(
                "The silence is the worst part. At least when the wind howls, you know you're still alive.",
                "I used to keep a journal. The pages froze and shattered. Like everything else.",
                "Sometimes I hear voices in the static.",
                "The emeralds... I have developed an emerald Generator. Craft and use it, it's inefficient but stores a lot of energy. More than every other generator ever made.",
                "Don't trust the silence. When it's too quiet, something is close."));
    }

    /**
     * Picks uniformly with a fresh Random; e.g. FIRST_NIGHT has two lines, so nextInt(2) selects
     * index 0 or 1.
     */
    public static String getKaeldLine(Trigger trigger) {
        List<String> lines = kaeldLines.get(trigger);
        if (lines == null || lines.isEmpty()) {
            return "...";
        }
        return lines.get(new Random().nextInt(lines.size()));
    }

    /**
     * Returns the whole stored list rather than one random line; an empty stored list would come
     * back as is, unlike getKaeldLine.
     */
    public static List<String> getKaeldLines(Trigger trigger) {
        return kaeldLines.getOrDefault(trigger, List.of("..."));
    }

    public static String getPlayerResponse(Trigger trigger, int playerCount) {
        // A count of zero or below also takes the solo wording.
        if (playerCount <= 1) {
            List<String> lines = playerSoloResponses.get(trigger);
            if (lines != null && !lines.isEmpty()) {
                return lines.get(new Random().nextInt(lines.size()));
            }
        } else {
            List<String> lines = playerGroupResponses.get(trigger);
            if (lines != null && !lines.isEmpty()) {
                return lines.get(new Random().nextInt(lines.size()));
            }
        }
        // Reached when the chosen map has no entry for the trigger, e.g. FIRST_NIGHT, which has no
        // replies in either map.
        return null;
    }

    /**
     * Builds one Component per line, so FIRST_SPAWN yields three, each being the line appended to
     * KAELD_PREFIX.m_6881_().
     */
    public static List<Component> getKaeldComponents(Trigger trigger) {
        List<Component> result = new ArrayList<>();
        for (String line : getKaeldLines(trigger)) {
            result.add(KaeldHandler.KAELD_PREFIX.m_6881_().m_130946_(line));
        }
        return result;
    }

    public static Component getPlayerResponseComponent(Trigger trigger, ServerPlayer player) {
        // The count read through the player's f_8924_ decides between solo and group wording.
        int playerCount = player.f_8924_.m_6846_().m_11309_();
        String response = getPlayerResponse(trigger, playerCount);
        if (response == null)
            return null;

        // Wraps the player's name in §8 brackets and shows the reply in §7, e.g. "[Name] Where are
        // we? What is this place?" when more than one player is counted.
        return Component.m_237113_("§8[§7" + player.m_7755_().getString() + "§8] §7" + response);
    }
}
