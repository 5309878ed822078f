/*
 * Drives the hospital world event only through server ticks. putRoom registers the room template
 * with the level's structure manager, a player logs in, and the test checks blocks and the
 * player's position on both sides of the tick on which the event fires. The second test shows the
 * event finishing even when the template has no marker. It also shows that the done state reaches
 * a second server of the same world, because clearSaved is called only before the first server.
 */
package vinn.tekk.pagophobia.events;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** The hospital world event as the server's level ticks run the event scheduler. */
class HospitalEventTest {
    /**
     * This is the key the event's template lookup is expected to use. putRoom stores the room
     * under it.
     */
    static final ResourceLocation HOSPITAL = new ResourceLocation("pagophobia", "hospital_room");

    /** 3x2x3 room: ice floor corners, a lodestone in the middle of the upper layer. */
    static void putRoom(MinecraftServer s) {
        // The template sets just three blocks. Each one lands at the placement origin plus its own
        // offset.
        s.m_129783_().m_215082_().put(HOSPITAL, new StructureTemplate()
                .setBlock(0, 0, 0, Blocks.f_50126_.m_49966_())
                .setBlock(2, 0, 2, Blocks.f_50126_.m_49966_())
                .setBlock(1, 1, 1, Blocks.f_50729_.m_49966_()));
    }

    /**
     * Returns the block type at the given coordinates, so assertions can compare it with the
     * Blocks constants.
     */
    static Block at(ServerLevel l, int x, int y, int z) {
        return l.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @Test
    void hospitalPlacedNorthWestAndPlayerMovedOntoLodestoneOnce() {
        // Each test calls this before its first server. The second test's later server skips it,
        // and that is how the done state reaches that server.
        DimensionDataStorage.clearSaved();
        MinecraftServer s = TestHost.server();
        try {
            ServerLevel ow = s.m_129783_();
            putRoom(s);
            // The player's y of 64 comes from this ground block, and it feeds the origin offset
            // checked below.
            ow.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50354_.m_49966_(), 3);  // ground: player stands at y 64
            ow.m_7731_(new BlockPos(-4, 66, -4), Blocks.f_50125_.m_49966_(), 3); // over the room: cleared
            ow.m_7731_(new BlockPos(-2, 66, -4), Blocks.f_50125_.m_49966_(), 3); // beside it: kept
            ServerPlayer p = s.login("Patient");
            // After 19 ticks the room corner is still empty. The next single tick places it, so
            // the event fires on the 20th tick after login.
            TestHost.tick(s, 19);
            assertEquals(Blocks.f_50016_, at(ow, -5, 62, -5));
            s.tick();
            // origin = player (0,64,0) + (-5,-2,-5)
            assertEquals(Blocks.f_50126_, at(ow, -5, 62, -5));
            // The far floor corner is (2,0,2) plus the origin (-5,62,-5), which gives (-3,62,-3).
            assertEquals(Blocks.f_50126_, at(ow, -3, 62, -3));
            // The marker sits at (1,1,1) plus the origin, which is (-4,63,-4). It is removed once
            // it has been used.
            assertEquals(Blocks.f_50016_, at(ow, -4, 63, -4));  // lodestone used up
            assertEquals(Blocks.f_50016_, at(ow, -4, 66, -4));
            assertEquals(Blocks.f_50125_, at(ow, -2, 66, -4));
            // The player is centred on the marker's block: -4 + 0.5 = -3.5 on x and z, and y is
            // the marker's own 63.
            assertEquals(-3.5, p.m_20185_());
            assertEquals(63.0, p.m_20186_());
            assertEquals(-3.5, p.m_20189_());

            // once per world
            p.m_6021_(0.5, 64, 0.5);
            TestHost.tick(s, 60);
            assertEquals(0.5, p.m_20185_());
        } finally {
            s.stop();
        }
    }

    @Test
    void withoutLodestoneWarnsCompletesAndStaysDoneAfterReload() {
        DimensionDataStorage.clearSaved();
        MinecraftServer s = TestHost.server();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            ServerPlayer p = s.login("NoMarker");  // the empty template: no lodestone
            // Only the ticks are captured. System.err is restored right after them and again in
            // finally, so a failing tick cannot leave it redirected.
            System.setErr(new PrintStream(log, true));
            TestHost.tick(s, 20);
            System.setErr(err);
            assertTrue(log.toString().contains("no lodestone marker found"), log.toString());
            // With no marker the player is not moved, yet the warning shows that the event still
            // ran.
            assertEquals(0.5, p.m_20185_());
        } finally {
            System.setErr(err);
            s.stop();
        }
        // the next server of this world: the event is done (pagophobia_events), the room is not placed
        s = TestHost.server();
        try {
            putRoom(s);
            ServerPlayer p = s.login("Later");
            TestHost.tick(s, 60);
            assertEquals(0.5, p.m_20185_());
            // The template is registered this time, but the room is still not placed because the
            // event is done.
            assertEquals(Blocks.f_50016_, at(s.m_129783_(), -5, 62, -5));
        } finally {
            s.stop();
        }
    }
}
