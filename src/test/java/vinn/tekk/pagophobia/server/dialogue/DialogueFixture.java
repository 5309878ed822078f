package vinn.tekk.pagophobia.server.dialogue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.AfterEach;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.dialogue.DialogueRegistry;

/** A server per test on a new world with the dialogue state cleared, and what the dialogue tests read. */
abstract class DialogueFixture {
    static final String KAELD = KaeldHandler.KAELD_PREFIX.getString();

    /**
     * Each test gets its own server from this field, and stop() ends it after the test.
     */
    MinecraftServer s = fresh();

    @AfterEach
    void stop() {
        s.stop();
    }

    /** A server on a new world with the dialogue state cleared. */
    static MinecraftServer fresh() {
        // Saved data and trigger flags are cleared before the server starts, so it begins as a new
        // world with no dialogue given yet.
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
            // Kaeld's lines lose his prefix. Player lines lose their five-character colour prefix,
            // and the closing bracket becomes ": ". Other chat is skipped.
            if (s.startsWith(KAELD)) out.add(s.substring(KAELD.length()));
            else if (s.startsWith("\u00A78[\u00A77")) out.add(s.substring(5).replace("\u00A78] \u00A77", ": "));
        }
        return out;
    }

    static List<String> lines(DialogueRegistry.Trigger t) {
        return DialogueRegistry.getKaeldLines(t);
    }
}
