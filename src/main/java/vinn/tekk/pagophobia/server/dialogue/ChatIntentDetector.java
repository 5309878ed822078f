/*
 * Scores a chat message against fixed phrase lists, one per intent, and returns the intent with
 * the highest total. The static block fills an EnumMap once at class load through register. detect
 * then lowercases and trims the message and sums the weights of every phrase found as a substring.
 * It keeps the best score that reaches 5. NONE has no phrases and is returned when nothing
 * qualifies.
 */
package vinn.tekk.pagophobia.server.dialogue;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword-based intent detection for player chat input.
 * Weighted scoring with substring matching and threshold (5+).
 */
public class ChatIntentDetector {

    public enum Intent {
        WHO_ARE_YOU,
        NEED_HELP_COLD,
        NEED_HELP_GENERAL,
        ASK_SNOW,
        ASK_ESCAPE,
        ASK_EMERALDS,
        NONE
    }

    /**
     * A phrase adds its weight once if it appears anywhere in the message, even inside a longer
     * word: "theater" contains "heat" and adds 5 to NEED_HELP_COLD.
     */
    private record WeightedPhrase(String phrase, int weight) {}

    /**
     * EnumMap iterates in Intent declaration order, and that order decides ties in detect.
     */
    private static final Map<Intent, List<WeightedPhrase>> INTENTS = new EnumMap<>(Intent.class);

    static {
        register(Intent.WHO_ARE_YOU, List.of(
            new WeightedPhrase("who are you", 10),
            new WeightedPhrase("who is this", 8),
            new WeightedPhrase("your name", 7),
            new WeightedPhrase("kaeld", 4)
        ));

        register(Intent.NEED_HELP_COLD, List.of(
            new WeightedPhrase("freezing", 10),
            new WeightedPhrase("im cold", 9),
            new WeightedPhrase("so cold", 9),
            new WeightedPhrase("warming up", 7),
            new WeightedPhrase("how do i get warm", 10),
            new WeightedPhrase("heat", 5),
            new WeightedPhrase("hypothermia", 8),
            new WeightedPhrase("frostbite", 8)
        ));

        register(Intent.NEED_HELP_GENERAL, List.of(
            new WeightedPhrase("help me", 9),
            new WeightedPhrase("what do i do", 8),
            new WeightedPhrase("i need help", 10),
            new WeightedPhrase("any advice", 7),
            new WeightedPhrase("what now", 6),
            new WeightedPhrase("im lost", 7)
        ));

        register(Intent.ASK_SNOW, List.of(
            new WeightedPhrase("why is it snowing", 10),
            new WeightedPhrase("fimbulwinter", 10),
            new WeightedPhrase("eternal winter", 9),
            new WeightedPhrase("the snow", 7),
            new WeightedPhrase("blizzard", 6),
            new WeightedPhrase("wont stop snowing", 9)
        ));

        register(Intent.ASK_ESCAPE, List.of(
            new WeightedPhrase("how do i escape", 10),
            new WeightedPhrase("get out of here", 9),
            new WeightedPhrase("leave this place", 8),
            new WeightedPhrase("is there a way out", 10),
            new WeightedPhrase("im stuck here", 7),
            new WeightedPhrase("trapped", 6)
        ));

        register(Intent.ASK_EMERALDS, List.of(
            new WeightedPhrase("what are emeralds for", 10),
            new WeightedPhrase("why emeralds", 9),
            new WeightedPhrase("emerald generator", 8),
            new WeightedPhrase("crypto", 7),
            new WeightedPhrase("mining rig", 7),
            new WeightedPhrase("emerald", 5)
        ));
    }

    /**
     * put replaces any earlier list for the same intent, so each intent keeps only its last
     * registered list.
     */
    private static void register(Intent intent, List<WeightedPhrase> phrases) {
        INTENTS.put(intent, phrases);
    }

    /**
     * Detect the dominant intent from a player chat message.
     * Score >= 5 required to trigger.
     */
    public static Intent detect(String message) {
        String msg = message.toLowerCase().trim();

        Intent bestIntent = Intent.NONE;
        int bestScore = 0;

        for (var entry : INTENTS.entrySet()) {
            int score = 0;
            for (WeightedPhrase wp : entry.getValue()) {
                // Overlapping phrases add up: "why emeralds" also contains "emerald", giving
                // ASK_EMERALDS 9 + 5 = 14.
                if (msg.contains(wp.phrase)) {
                    score += wp.weight;
                }
            }
            // Strict greater-than keeps the earlier intent on a tie. The threshold rejects weak
            // lone hits: "kaeld" alone scores 4, so the result stays NONE.
            if (score > bestScore && score >= 5) {
                bestScore = score;
                bestIntent = entry.getKey();
            }
        }

        return bestIntent;
    }
}
