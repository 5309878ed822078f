/*
 * Runs /pagophobia dialogue as a player and checks the return code and the dialogue lines each
 * call adds. A trigger name sends that trigger's lines and, for triggers that have one, the
 * scripted player reply, all without running any tick. The reply switches to "we" wording once a
 * second player is online. The reset subcommand drops queued answers and restarts join timers.
 */
package vinn.tekk.pagophobia.server.dialogue;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.content.dialogue.DialogueRegistry.Trigger.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** /pagophobia dialogue &lt;trigger&gt; and /pagophobia dialogue reset, typed by a player. */
class PagophobiaCommandTest extends DialogueFixture {

    @Test
    void dialogueCommandSendsTriggerLinesAndResponse() {
        ServerPlayer p = join(s, "Cmd");
        // No ticks run between the command and the check, so the lines must be sent at once.
        assertEquals(1, s.runCommand(p, "pagophobia dialogue first_spawn"));
        List<String> want = new ArrayList<>(lines(FIRST_SPAWN));
        want.add("Cmd: Where am I? What is this place?");
        assertEquals(want, dialogue(p));

        assertEquals(1, s.runCommand(p, "pagophobia dialogue five_minutes"));  // no response
        want.addAll(lines(FIVE_MINUTES));
        assertEquals(want, dialogue(p));

        join(s, "Second");  // two players: group wording
        assertEquals(1, s.runCommand(p, "pagophobia dialogue thirty_minutes"));
        want.addAll(lines(THIRTY_MINUTES));
        want.add("Cmd: How do we get out of here?");
        assertEquals(want, dialogue(p));

        int chat = p.chat.size();
        // An unknown trigger name returns 0.
        assertEquals(0, s.runCommand(p, "pagophobia dialogue nothing"));
        // With the extra argument 0 the same valid trigger also returns 0 and sends nothing.
        assertEquals(0, s.runCommand(p, "pagophobia dialogue first_spawn", 0));
        assertEquals(chat + 2, p.chat.size());  // two failures, no lines
        assertEquals(want, dialogue(p));
    }

    @Test
    void resetClearsJoinTimesAndQueue() {
        ServerPlayer p = join(s, "Reset");
        TestHost.tick(s, 300);
        // This question would be answered about 110 ticks later if nothing intervened.
        s.chat(p, "who are you");
        assertEquals(1, s.runCommand(p, "pagophobia dialogue reset"));
        assertEquals("\u00A7aDialogue timers and queue reset.", p.chat.get(p.chat.size() - 1).getString());
        // without the reset: the answer at ~110 ticks, the spawn dialogue from tick 600 on
        TestHost.tick(s, 380);
        assertEquals(List.of(), dialogue(p));
        TestHost.tick(s, 320);
        // Worked: 300 + 380 + 320 = 1000 ticks since join, but only 700 since the reset. Just the
        // first spawn line is due at that point, because the join timer now counts from the reset.
        assertEquals(lines(FIRST_SPAWN).subList(0, 1), dialogue(p));
    }
}
