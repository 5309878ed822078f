/*
 * Places machines through the fixture, links them on the level's PowerGrid, and uses ticks or
 * explicit recalculations to see which consumers get power. It covers a generator running out of
 * fuel, a short supply shared out by priority, the API's lookups, totals and reset, disconnectAll,
 * and links surviving a save, a server stop and a fresh boot. source builds a generator from
 * outside the mod whose load is whatever the grid last passed to onLoadChanged.
 */
package vinn.tekk.pagophobia.core;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.api.IPowerGenerator;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.content.blockentities.*;
import vinn.tekk.pagophobia.content.blocks.LightBlock;
import vinn.tekk.pagophobia.registry.ModBlocks;

/** PowerGrid: power flow by priority, fuel running out, the public API, and save/reload of connections. */
class PowerGridTest extends GridFixture {

    boolean lit(BlockPos light) {
        // Reads the LIT property of the block state at that position, so the position must hold a
        // light block.
        return level.m_8055_(light).m_61143_(LightBlock.LIT);
    }

    /** A generator of another mod, made through the API: max 40, running at the given output. */
    static IPowerGenerator source(BlockPos pos, int output) {
        return new IPowerGenerator() {
            // Starts at 0 and changes only through onLoadChanged.
            int load;
            public int getCurrentOutput() { return output; }
            public int getMaxOutput() { return 40; }
            public int getCurrentLoad() { return load; }
            public boolean isRunning() { return true; }
            public BlockPos getPosition() { return pos; }
            public void onLoadChanged(int newLoad) { load = newLoad; }
        };
    }

    @Test
    void consumersGetPowerWhileTheGeneratorBurnsAndLoseItAfter() {
        BlockPos gen = place(ModBlocks.EMERALD_GENERATOR.get(), 0, 64, 0);
        Block[] blocks = {ModBlocks.LIGHT_BLOCK.get(), ModBlocks.RADIATOR.get(), ModBlocks.CRYPTO_RIG.get(),
                ModBlocks.ATM_TERMINAL.get(), ModBlocks.CHARGING_HUB.get(), ModBlocks.NETWORK_SWITCH.get()};
        BlockPos[] at = new BlockPos[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            // Consumers sit at x = 2, 4 and so on up to 12.
            at[i] = place(blocks[i], 2 + 2 * i, 64, 0);
            assertTrue(PowerGrid.get(level).connect(gen, at[i]));
        }
        // 10 fuel at 1 per 8 ticks burns for 80 ticks. All six consumers are powered after 20
        // ticks, the generator is out by tick 99, and the light goes dark at tick 100.
        use(gen, new ItemStack(Items.f_42616_)); // 10 fuel, 1 per 8 ticks
        TestHost.tick(server, 20);
        assertTrue(lit(at[0]));
        assertTrue(((RadiatorBE) level.m_7702_(at[1])).isPowered());
        assertTrue(((CryptoRigBE) level.m_7702_(at[2])).isPowered());
        assertTrue(((ATMTerminalBE) level.m_7702_(at[3])).isPowered());
        assertTrue(((TabletChargingHubBE) level.m_7702_(at[4])).isPowered());
        assertTrue(((NetworkSwitchBE) level.m_7702_(at[5])).isPowered());
        TestHost.tick(server, 79);
        GeneratorBE g = (GeneratorBE) level.m_7702_(gen);
        assertFalse(g.isRunning());
        assertTrue(lit(at[0])); // until the next recalculation
        TestHost.tick(server, 1);
        assertFalse(lit(at[0]));
        assertFalse(((RadiatorBE) level.m_7702_(at[1])).isPowered());
        assertFalse(((CryptoRigBE) level.m_7702_(at[2])).isPowered());
        assertFalse(((NetworkSwitchBE) level.m_7702_(at[5])).isPowered());
    }

    @Test
    void shortPowerGoesToTheHighestPriorityFirst() {
        // The output is 6, and the four consumers draw 3, 2, 5 and 1 (11 in all). By priority, the
        // light (1) and the radiator (5) fill the 6 exactly, which leaves the switch and the rig
        // with nothing.
        BlockPos src = new BlockPos(0, 64, 10);
        PowerGridAPI.get(level).registerGenerator(src, source(src, 6));
        BlockPos rig = place(ModBlocks.CRYPTO_RIG.get(), 2, 64, 10); // priority -5, 3
        BlockPos sw = place(ModBlocks.NETWORK_SWITCH.get(), 4, 64, 10); // 5, 2
        BlockPos rad = place(ModBlocks.RADIATOR.get(), 6, 64, 10); // 8, 5
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 8, 64, 10); // 10, 1
        for (BlockPos c : new BlockPos[]{rig, sw, rad, light}) assertTrue(PowerGridAPI.get(level).connect(src, c));
        PowerGridAPI.recalculate(level); // the light and radiator start drawing
        // The second pass sees those draws and powers both consumers.
        PowerGridAPI.recalculate(level);
        assertTrue(lit(light));
        assertTrue(((RadiatorBE) level.m_7702_(rad)).isPowered());
        assertFalse(((NetworkSwitchBE) level.m_7702_(sw)).isPowered());
        assertFalse(((CryptoRigBE) level.m_7702_(rig)).isPowered());
        assertEquals(6, PowerGridAPI.get(level).getPowerSource(light).getCurrentLoad());
    }

    @Test
    void apiFindsAndTotalsAndResets() {
        BlockPos src = new BlockPos(0, 64, 20);
        PowerGridAPI.get(level).registerGenerator(src, source(src, 40));
        // Two generators in all. Total capacity 60 is 40 from the API source's maximum plus 20
        // from this placed generator.
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 2, 64, 20);
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 4, 64, 20);
        BlockPos rad = place(ModBlocks.RADIATOR.get(), 6, 64, 20);
        assertEquals(1, PowerGridAPI.getGeneratorsOfType(level, GeneratorBE.class).size());
        assertEquals(2, PowerGridAPI.getAllGenerators(level).size());
        assertEquals(java.util.List.of(level.m_7702_(light)), java.util.List.copyOf(
                PowerGridAPI.getConsumersOfType(level, LightBlockBE.class)));
        assertEquals(2, PowerGridAPI.getAllConsumers(level).size());
        assertEquals(60, PowerGridAPI.getTotalCapacity(level));
        PowerGridAPI.get(level).connect(src, light);
        PowerGridAPI.get(level).connect(src, rad);
        PowerGridAPI.recalculate(level);
        PowerGridAPI.recalculate(level);
        // 6 is the light's 1 plus the radiator's 5.
        assertEquals(6, PowerGridAPI.getTotalLoad(level));
        assertTrue(lit(light));
        // Reset drops every generator, consumer and link and unlights the light. Even the placed
        // block-entity generator is no longer known.
        PowerGridAPI.reset(level);
        assertFalse(lit(light));
        assertTrue(PowerGridAPI.getAllGenerators(level).isEmpty() && PowerGridAPI.getAllConsumers(level).isEmpty());
        assertTrue(PowerGridAPI.get(level).getConnections(src).isEmpty());
        assertFalse(PowerGrid.get(level).isGenerator(gen));
    }

    @Test
    void disconnectAllUnpowersWhatTheMachineFed() {
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 0, 64, 50);
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 2, 64, 50);
        PowerGridAPI.get(level).connect(gen, light);
        use(gen, new ItemStack(Items.f_42413_));
        TestHost.tick(server, 20);
        assertTrue(lit(light));
        // Both ends forget the link: the light goes dark within 40 ticks, and its own list of
        // connections is empty.
        PowerGridAPI.get(level).disconnectAll(gen);
        TestHost.tick(server, 40);
        assertFalse(lit(light));
        assertTrue(PowerGridAPI.get(level).getConnections(light).isEmpty());
    }

    @Test
    void saveWritesConnectionsAndTheNextServerLoadsThem() {
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 0, 64, 30);
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 3, 64, 30);
        PowerGrid.get(level).connect(gen, light);
        // The save stores the grid under pagophobia_powergrid, and a new overworld storage reads
        // the link back.
        server.save();
        // what the save wrote, read back as the next world's storage would
        assertTrue(new DimensionDataStorage("minecraft:overworld")
                .m_164858_(PowerGrid::load, "pagophobia_powergrid").isConnected(gen, light));
        server.stop();
        // After stop, PowerGrid::get with no level throws.
        assertThrows(IllegalStateException.class, PowerGrid::get); // reset at stop
        boot();
        // Checked in the reverse order from how it was connected.
        assertTrue(PowerGrid.get(level).isConnected(light, gen));
        place(ModBlocks.GENERATOR.get(), 0, 64, 30);
        place(ModBlocks.LIGHT_BLOCK.get(), 3, 64, 30);
        // The blocks are placed again at the same positions without connecting again, so only the
        // reloaded link can light the light.
        use(gen, new ItemStack(Items.f_42413_));
        TestHost.tick(server, 20);
        assertTrue(lit(light));
    }

    @Test
    void reloadKeepsEveryConnectionAndNoRemovedOne() {
        // (x, y, z) and (x + 31, y - 1, z) share a hash code: two such pairs must both survive
        BlockPos g1 = place(ModBlocks.GENERATOR.get(), 0, 65, 40), l1 = place(ModBlocks.LIGHT_BLOCK.get(), 1, 64, 40);
        BlockPos g2 = place(ModBlocks.GENERATOR.get(), 31, 64, 40), l2 = place(ModBlocks.LIGHT_BLOCK.get(), 32, 63, 40);
        // The third pair is linked and then removed before the stop, so the reload must not
        // restore it in either direction.
        BlockPos g3 = place(ModBlocks.GENERATOR.get(), 0, 64, 44), l3 = place(ModBlocks.LIGHT_BLOCK.get(), 2, 64, 44);
        PowerGrid grid = PowerGrid.get(level);
        assertTrue(grid.connect(g1, l1) && grid.connect(g2, l2) && grid.connect(g3, l3));
        grid.disconnect(g3, l3);
        server.stop();
        boot();
        grid = PowerGrid.get(level);
        assertTrue(grid.isConnected(g1, l1));
        assertTrue(grid.isConnected(g2, l2));
        assertFalse(grid.isConnected(g3, l3) || grid.isConnected(l3, g3));
    }
}
