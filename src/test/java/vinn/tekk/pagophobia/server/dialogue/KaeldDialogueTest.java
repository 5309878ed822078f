/*
 * Drives Kaeld's dialogue through a test server's chat, ticks and logins, then compares what
 * players receive, read through dialogue(), against DialogueRegistry's lines. Timings are asserted
 * to the tick: a chat answer arrives 40 ticks plus one tick per character of the line, and the
 * first spawn line arrives on tick 639 plus its length. Tests that restart the server reassign s,
 * so the fixture's @AfterEach stops the live one.
 */
package vinn.tekk.pagophobia.server.dialogue;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.TestHost.heat;
import static vinn.tekk.pagophobia.content.dialogue.DialogueRegistry.Trigger.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** Dr. Kaeld's dialogue as the server's chat, ticks and logins drive it. */
class KaeldDialogueTest extends DialogueFixture {

    @Test
    void kaeldAnswersChatToEveryoneAfterFortyTicksPlusTyping() {
        ServerPlayer a = join(s, "Asker"), b = join(s, "Other");
        // A chat that matches no intent gets no reply, even after 150 ticks.
        s.chat(a, "hello, nice day");
        TestHost.tick(s, 150);
        assertEquals(List.of(), dialogue(b));

        s.chat(a, "Who are you?");
        int sounds = b.sounds.size(), t = 0;
        while (dialogue(b).isEmpty() && t < 300) {
            s.tick();
            t++;
        }
        String line = dialogue(b).get(0);
        assertTrue(lines(PLAYER_ASKED_WHO).contains(line), line);
        // t counts ticks from the one after the question. A 30-character answer must therefore
        // arrive on t = 70, not earlier or later.
        assertEquals(40 + line.length(), t);
        // The asker gets the same single line as the other player: answers go to everyone.
        assertEquals(List.of(line), dialogue(a));
        // The size of the sound list is taken before the question, so the sound at that index is
        // the first one played after it.
        assertEquals(SoundEvents.f_12211_.get(), b.sounds.get(sounds));
    }

    @Test
    void spawnDialogueThirtySecondsAfterJoinInOrder() {
        ServerPlayer p = join(s, "Solo");
        String first = lines(FIRST_SPAWN).get(0);
        // After 638 + length ticks nothing has come yet; the very next tick must bring the first
        // line.
        TestHost.tick(s, 638 + first.length());
        assertEquals(List.of(), dialogue(p));
        s.tick();
        assertEquals(List.of(first), dialogue(p));

        TestHost.tick(s, 400);
        List<String> want = new ArrayList<>(lines(FIRST_SPAWN));
        // The player's scripted reply sits right after Kaeld's first line.
        want.add(1, "Solo: Where am I? What is this place?");
        assertEquals(want, dialogue(p));

        // a later player of the same world does not get it again
        ServerPlayer late = join(s, "Late");
        // 1100 ticks is longer than the first player needed, so silence for Late is not just a
        // matter of waiting.
        TestHost.tick(s, 1100);
        assertEquals(want, dialogue(p));
        assertEquals(List.of(), dialogue(late));
    }

    @Test
    void timedLinesEachOncePerWorldSurvivingReload() {
        ServerPlayer p = join(s, "Timer");
        var heat = heat(p);
        TestHost.tick(s, 1100);
        int spawn = dialogue(p).size();
        heat.setTemperature(22.5f);
        TestHost.tick(s, 300);
        // 22.5 triggers no freezing line, while 22 later does, so the freezing threshold lies
        // between the two.
        assertEquals(spawn, dialogue(p).size());
        heat.setTemperature(22f);
        // Worked: 36000 - 1400 + 1000 = 35600 further ticks, on top of 1100 + 300, brings the game
        // to tick 37000. That is 1000 ticks past 36000, leaving time for the thirty-minute lines
        // and the escape exchange to be typed out.
        TestHost.tick(s, 36000 - 1400 + 1000);

        List<String> want = new ArrayList<>(lines(FIRST_FREEZING));
        want.addAll(lines(FIVE_MINUTES));
        want.addAll(lines(FIRST_NIGHT));
        want.addAll(lines(THIRTY_MINUTES));
        want.add("Timer: How do I get out of here?");
        want.addAll(lines(PLAYER_ASKED_ESCAPE));
        List<String> got = dialogue(p);
        assertEquals(want, got.subList(spawn, got.size()));
        s.stop();
        // the next server of this world loads the flags: nothing again
        KaeldTriggers.resetAll();
        s = TestHost.server();
        p = join(s, "Timer2");
        // 10 is well below the threshold found above, and 37000 ticks cover every timed trigger,
        // yet nothing is said.
        heat(p).setTemperature(10f);
        TestHost.tick(s, 37000);
        assertEquals(List.of(), dialogue(p));
    }

    @Test
    void aNewWorldKeepsNoJoinTimerOrQueuedLineOfTheLastOne() {
        join(s, "Again");
        TestHost.tick(s, 610); // the spawn lines are queued, none sent yet
        s.stop();
        DimensionDataStorage.clearSaved(); // a new world in the same game
        s = TestHost.server();
        ServerPlayer p = join(s, "Again");
        // 600 ticks is long enough that a line queued in the old world would already have arrived
        // here.
        TestHost.tick(s, 600);
        assertEquals(List.of(), dialogue(p)); // nothing of the last world arrives
        // At 1100 ticks the new world's own join timer has fired.
        TestHost.tick(s, 500);
        assertEquals(lines(FIRST_SPAWN).get(0), dialogue(p).get(0));
    }
}
