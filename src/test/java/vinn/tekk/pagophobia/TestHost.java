package vinn.tekk.pagophobia;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ModLoader;

import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

/** Loads the mod once through the stand-in loader, as the host does, and starts servers for the tests. */
public final class TestHost {
    private TestHost() {
    }

    /** A started server with the mod loaded on both sides (the loader runs once per JVM). */
    public static MinecraftServer server() {
        ModLoader.load(Dist.CLIENT);
        // Each call returns a new server, and the caller must stop it.
        return new MinecraftServer().start();
    }

    /** Ticks the server n times. */
    public static void tick(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** A JSON file the mod ships, read with Gson as the game and Mixin read theirs. */
    public static <T> T json(String path, TypeToken<T> type) {
        // The path is from the classpath root. A missing file gives a null stream, and the reader
        // then throws NullPointerException rather than the IllegalStateException below.
        try (Reader r = new InputStreamReader(TestHost.class.getResourceAsStream("/" + path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, type.getType());
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The English texts by key, as the game's Language reads them. */
    public static Map<String, String> lang() {
        return json("assets/pagophobia/lang/en_us.json", new TypeToken<Map<String, String>>() {});
    }

    /** The player's body heat. */
    public static BodyHeatCapability.BodyHeat heat(Player p) {
        // Throws NoSuchElementException when the player has no body-heat capability attached.
        return p.getCapability(BodyHeatCapability.BODY_HEAT).resolve().orElseThrow();
    }
}
