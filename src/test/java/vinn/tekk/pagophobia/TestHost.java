package vinn.tekk.pagophobia;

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
        return new MinecraftServer().start();
    }

    /** Ticks the server n times. */
    public static void tick(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** The player's body heat. */
    public static BodyHeatCapability.BodyHeat heat(Player p) {
        return p.getCapability(BodyHeatCapability.BODY_HEAT).resolve().orElseThrow();
    }
}
