package vinn.tekk.pagophobia.server.dialogue;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.server.dialogue.ChatIntentDetector.Intent.*;
import static vinn.tekk.pagophobia.server.dialogue.ChatIntentDetector.detect;

import org.junit.jupiter.api.Test;

/** The intent rules: phrase weights summed per intent, the best score wins, at least 5. */
class ChatIntentDetectorTest {

    @Test
    void weightsSummedBestScoreAndThreshold() {
        // Case and surrounding spaces do not change the result.
        assertEquals(WHO_ARE_YOU, detect("  WHO ARE YOU?  "));
        assertEquals(NONE, detect("kaeld"));             // 4: under the threshold
        assertEquals(ASK_EMERALDS, detect("emerald"));   // 5: just enough
        assertEquals(NONE, detect(""));
        assertEquals(NEED_HELP_COLD, detect("im freezing, help me"));                 // 10 over 9
        // Phrases of one intent add up, so two weaker ones can beat one stronger one.
        assertEquals(NEED_HELP_GENERAL, detect("help me, what do i do? im freezing")); // 9+8 over 10
        assertEquals(WHO_ARE_YOU, detect("kaeld, your name?"));                       // 4+7 summed
        assertEquals(ASK_SNOW, detect("blizzard, trapped"));  // 6 and 6: the first intent keeps it
    }
}
