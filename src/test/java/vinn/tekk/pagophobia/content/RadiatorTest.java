/*
 * Tests the radiator: how powering it through the grid sets its ACTIVE state, and how the warmth a
 * player feels falls off with distance, rises when enclosed and ends at the 14-block reach. It
 * also tests which blocks the air-path search passes through. Warmth is read back with
 * equilibrium, which turns one whole-second temperature step into the target the player is heading
 * for. Every expected value starts from a -10 baseline.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.TestHost.heat;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blocks.RadiatorBlock;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.mechanics.heat.TemperatureSource;
import vinn.tekk.pagophobia.registry.ModBlocks;

/** Radiator: powered through the grid, it warms players in the air it reaches. */
class RadiatorTest extends GridFixture {
    /**
     * rad is 3 blocks along x from where poweredRadiator leaves the player.
     */
    private final BlockPos rad = new BlockPos(3, 64, 0), gen = new BlockPos(10, 64, 10);

    /** From 37 °C the next whole-second step reveals the equilibrium. */
    static float equilibrium(MinecraftServer server, Player p) {
        // Each whole-second step moves 4.5% of the gap when cooling and 10.5% when warming, so
        // dividing d by that rate gives the gap. Example: from 37 toward 17.5 the step is -0.8775,
        // and -0.8775 / 0.045 = -19.5 gives 17.5 back.
        heat(p).setTemperature(37f);
        // The do-while ticks at least once, so starting on a whole second still waits for the next
        // one.
        do server.tick(); while (server.m_129783_().m_46467_() % 20 != 0);
        float d = heat(p).getTemperature() - 37f;
        return 37f + d / (d < 0 ? 0.045f : 0.105f);
    }

    private ServerPlayer poweredRadiator() {
        level.m_7731_(gen, ModBlocks.GENERATOR.get().m_49966_(), 3);
        ((GeneratorBE) level.m_7702_(gen)).addFuel(500);
        level.m_7731_(rad, ModBlocks.RADIATOR.get().m_49966_(), 3);
        assertTrue(PowerGrid.get(level).connect(gen, rad));
        TestHost.tick(server, 640);
        return player; // stands at (0, 64, 0)
    }

    private boolean active() {
        return level.m_8055_(rad).m_61143_(RadiatorBlock.ACTIVE);
    }

    @Test
    void radiatorWarmsWhilePoweredAndStopsWhenUnpowered() {
        ServerPlayer p = poweredRadiator();
        assertTrue(active());
        // At 3 blocks the radiator adds 45 × (1 - 3/14) ≈ 35.36, for about 25.36.
        assertEquals(-10f + 45f * (1f - 3f / 14f), equilibrium(server, p), 0.05f);
        // Breaking the generator cuts power: ACTIVE drops and stays off, and the equilibrium falls
        // back to the -10 baseline.
        server.breakBlock(p, gen);
        assertFalse(active());
        TestHost.tick(server, 40);
        assertFalse(active());
        assertEquals(-10f, equilibrium(server, p), 0.05f);
    }

    @Test
    void falloffEnclosureAndReach() {
        ServerPlayer p = poweredRadiator();
        BlockPos at = p.m_20183_();
        Block stone = Blocks.f_50729_;
        // Stone two above the feet and on both z sides leaves the nook open only along x.
        for (BlockPos w : new BlockPos[] {at.m_7918_(0, 2, 0), at.m_7918_(0, 0, 1), at.m_7918_(0, 0, -1)})
            level.m_7731_(w, stone.m_49966_(), 3);
        // The enclosed value works out to 5 + 1.25 × 35.36 ≈ 49.2.
        TestHost.tick(server, 40); // the reachable air is found again
        // enclosed in a 1x2 nook, roofed over the head: +10, surface warmth 5, radiator heat +25%
        assertEquals(-10f + 10f + 5f + 1.25f * 45f * (1f - 3f / 14f), equilibrium(server, p), 0.05f);
        // 9 blocks away the radiator adds 45 × 5/14 ≈ 16.07 over the baseline.
        p.m_6034_(12.5, 64, 0.5); // 9 away
        assertEquals(-10f + 45f * (1f - 9f / 14f), equilibrium(server, p), 0.05f);
        // Out of reach, only the baseline is left, and ACTIVE reads false even though the
        // generator is still in place.
        p.m_6034_(30.5, 64, 0.5); // beyond the 14-block reach
        assertEquals(-10f, equilibrium(server, p), 0.05f);
        assertFalse(active());
        // Exactly 14 blocks along z, the falloff term is 1 - 14/14 = 0.
        p.m_6034_(3.5, 64, 14.5);
        assertEquals(-10f + 45f * (1f - 14f / 14f), equilibrium(server, p), 0.05f);
        assertTrue(active()); // warms (by 0) at exactly 14
    }

    @Test
    void airPathThroughDoorsAndGatesOnly() {
        BlockPos r = new BlockPos(50, 100, 50);
        // In open air the search reaches positions up to 14 steps away counted along the axes:
        // (14, 0, 0) and (5, 5, 4) are in, while (15, 0, 0) and (5, 5, 5), at 15 steps, are out.
        Set<BlockPos> open = TemperatureSource.calculateAirPath(level, r, 14);
        assertTrue(open.contains(r.m_7918_(14, 0, 0)) && open.contains(r.m_7918_(5, 5, 4)));
        assertFalse(open.contains(r.m_7918_(15, 0, 0)) || open.contains(r.m_7918_(5, 5, 5)));
        // Stone on all six faces leaves no air to reach, so the set is empty.
        for (Direction d : Direction.values()) level.m_7731_(r.m_121945_(d), Blocks.f_50729_.m_49966_(), 3);
        assertTrue(TemperatureSource.calculateAirPath(level, r, 14).isEmpty());
        BlockPos side = r.m_121945_(Direction.EAST);
        // A door and then a fence gate, each in its default state, replaces the stone on the east
        // face. The path passes through it and continues 13 more blocks, 14 steps in all, but not
        // a 15th.
        for (Block b : new Block[] {new DoorBlock(BlockBehaviour.Properties.m_284310_()),
                new FenceGateBlock(BlockBehaviour.Properties.m_284310_())}) {
            level.m_7731_(side, b.m_49966_(), 3);
            Set<BlockPos> through = TemperatureSource.calculateAirPath(level, r, 14);
            assertTrue(through.contains(side) && through.contains(side.m_7918_(13, 0, 0)));
            assertFalse(through.contains(side.m_7918_(14, 0, 0)));
        }
    }
}
