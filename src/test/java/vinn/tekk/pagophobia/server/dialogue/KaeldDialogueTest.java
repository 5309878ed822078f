package vinn.tekk.pagophobia.server.dialogue;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.content.dialogue.DialogueRegistry.Trigger.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.dialogue.DialogueRegistry;
import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

/** Dr. Kaeld's dialogue as the server's chat, ticks and logins drive it. */
class KaeldDialogueTest {
    static final String KAELD = KaeldHandler.KAELD_PREFIX.getString();

    /** A server on a new world with the dialogue state cleared. */
    static MinecraftServer fresh() {
        DimensionDataStorage.clearSaved();
        KaeldTriggers.resetAll();
        return TestHost.server();
    }

    /** A creative player (no body heat loss, so no freezing lines unless set). */
    static ServerPlayer join(MinecraftServer s, String name) {
        ServerPlayer p = s.login(name);
        p.setCreative(true);
        return p;
    }

    /** The dialogue lines the player got: Kaeld's (prefix stripped) and "name: response" for player lines. */
    static List<String> dialogue(ServerPlayer p) {
        List<String> out = new ArrayList<>();
        for (var c : p.chat) {
            String s = c.getString();
            if (s.startsWith(KAELD)) out.add(s.substring(KAELD.length()));
            else if (s.startsWith("\u00A78[\u00A77")) out.add(s.substring(5).replace("\u00A78] \u00A77", ": "));
        }
        return out;
    }

    static List<String> lines(DialogueRegistry.Trigger t) {
        return DialogueRegistry.getKaeldLines(t);
    }

    @Test
    void kaeldAnswersChatToEveryoneAfterFortyTicksPlusTyping() {
        MinecraftServer s = fresh();
        try {
            ServerPlayer a = join(s, "Asker"), b = join(s, "Other");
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
            assertEquals(40 + line.length(), t);
            assertEquals(List.of(line), dialogue(a));
            assertEquals(SoundEvents.f_12211_.get(), b.sounds.get(sounds));
        } finally {
            s.stop();
        }
    }

    @Test
    void spawnDialogueThirtySecondsAfterJoinInOrder() {
        MinecraftServer s = fresh();
        try {
            ServerPlayer p = join(s, "Solo");
            String first = lines(FIRST_SPAWN).get(0);
            TestHost.tick(s, 638 + first.length());
            assertEquals(List.of(), dialogue(p));
            s.tick();
            assertEquals(List.of(first), dialogue(p));

            TestHost.tick(s, 400);
            List<String> want = new ArrayList<>(lines(FIRST_SPAWN));
            want.add(1, "Solo: Where am I? What is this place?");
            assertEquals(want, dialogue(p));

            // a later player of the same world does not get it again
            ServerPlayer late = join(s, "Late");
            TestHost.tick(s, 1100);
            assertEquals(want, dialogue(p));
            assertEquals(List.of(), dialogue(late));
        } finally {
            s.stop();
        }
    }

    @Test
    void timedLinesEachOncePerWorldSurvivingReload() {
        MinecraftServer s = fresh();
        try {
            ServerPlayer p = join(s, "Timer");
            var heat = p.getCapability(BodyHeatCapability.BODY_HEAT).resolve().get();
            TestHost.tick(s, 1100);
            int spawn = dialogue(p).size();
            heat.setTemperature(22.5f);
            TestHost.tick(s, 300);
            assertEquals(spawn, dialogue(p).size());
            heat.setTemperature(22f);
            TestHost.tick(s, 36000 - 1400 + 1000);

            List<String> want = new ArrayList<>(lines(FIRST_FREEZING));
            want.addAll(lines(FIVE_MINUTES));
            want.addAll(lines(FIRST_NIGHT));
            want.addAll(lines(THIRTY_MINUTES));
            want.add("Timer: How do I get out of here?");
            want.addAll(lines(PLAYER_ASKED_ESCAPE));
            List<String> got = dialogue(p);
            assertEquals(want, got.subList(spawn, got.size()));
        } finally {
            s.stop();
        }
        // the next server of this world loads the flags: nothing again
        KaeldTriggers.resetAll();
        s = TestHost.server();
        try {
            ServerPlayer p = join(s, "Timer2");
            p.getCapability(BodyHeatCapability.BODY_HEAT).resolve().get().setTemperature(10f);
            TestHost.tick(s, 37000);
            assertEquals(List.of(), dialogue(p));
        } finally {
            s.stop();
        }
    }
}
