/*
 * Exercises generator blocks of several tiers through player use, the generator menu and server
 * ticks. It covers hand-fuelling with per-item values and tier capacities, shift-click routing in
 * the menu, and the fuel slot handing back containers. It also checks faster burning under a
 * block, melting of nearby blocks, and state sync to the client copy. Each test places generators
 * along x at y 64, z 3 and feeds them through use. Fuel and flags are then read from the server
 * block entity, the action bar, the client's rendered strings or its block entity.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.containers.GeneratorMenu;
import vinn.tekk.pagophobia.content.containers.GeneratorScreen;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.client.GeneratorSoundInstance;
import vinn.tekk.pagophobia.registry.ModBlocks;

/** Generator: fuel by hand and GUI, tiers, burning, ventilation, melting, client sync. */
class GeneratorTest extends GridFixture {

    /**
     * Places the block at (x, 64, 3) through the fixture and casts the block entity found there; a
     * block without a GeneratorBE would fail the cast.
     */
    GeneratorBE place(Block block, int x) {
        return (GeneratorBE) level.m_7702_(place(block, x, 64, 3));
    }

    InteractionResult use(GeneratorBE gen, ItemStack held) {
        return use(gen.m_58899_(), held);
    }

    /** The last action-bar line as sent, formatting kept. */
    @Override
    protected String bar() {
        // Reads the newest recorded action-bar message with its § codes kept, so tests can tell
        // the §a lines from the §c ones.
        return player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    @Test
    void useAddsFuelOrOpensGuiWhoseSlotAndShiftClickBurnFuel() {
        GeneratorBE gen = place(ModBlocks.GENERATOR.get(), 0);
        ItemStack coal = new ItemStack(Items.f_42413_, 64);
        // 20 items at 50 fuel each fill 1000/1000; only as many as fit are taken, which leaves 44
        // of the 64.
        assertEquals(InteractionResult.CONSUME, use(gen, coal));
        assertEquals("§aAdded 20 fuel items. Current: 1000/1000", bar());
        assertEquals(44, coal.m_41613_());
        // A full generator takes nothing and returns FAIL.
        assertEquals(InteractionResult.FAIL, use(gen, coal));
        assertEquals("§cGenerator is full!", bar());

        GeneratorBE empty = place(ModBlocks.REINFORCED_GENERATOR.get(), 2);
        // An empty hand holds no fuel, so use opens the menu instead.
        assertEquals(InteractionResult.CONSUME, use(empty, ItemStack.f_41583_));
        GeneratorMenu menu = assertInstanceOf(GeneratorMenu.class, player.f_36096_);
        assertInstanceOf(GeneratorScreen.class, Minecraft.m_91087_().f_91080_);
        player.m_150109_().f_35974_.set(9, new ItemStack(Items.f_41837_, 4)); // first slot of the main inventory
        // Menu index 1 maps to inventory slot 9, index 2 to slot 10 and index 28 to hotbar slot 0,
        // so indices 1 to 27 cover slots 9 to 35 and the hotbar starts at 28. Four of
        // Items.f_41837_ at 25 each give 100.
        menu.m_7648_(player, 1); // shift-click
        assertEquals(100, empty.getFuel());
        assertTrue(player.m_150109_().f_35974_.get(9).m_41619_());
        player.m_150109_().f_35974_.set(10, new ItemStack(Items.f_42616_, 5)); // no fuel for this tier
        // Items that are not fuel for this tier skip the fuel slot and move between the inventory
        // rows and the hotbar, landing in the first empty slot each way.
        menu.m_7648_(player, 2); // inventory row: to the hotbar
        assertEquals(5, player.m_150109_().f_35974_.get(0).m_41613_());
        menu.m_7648_(player, 28); // hotbar: to the inventory rows
        assertEquals(5, player.m_150109_().f_35974_.get(9).m_41613_());
        // Putting Items.f_42448_ into fuel slot 0 adds its 450 on top of 100 and leaves
        // Items.f_42446_ in the slot.
        menu.f_38839_.get(0).m_5852_(new ItemStack(Items.f_42448_)); // fuel slot
        assertEquals(550, empty.getFuel());
        assertSame(Items.f_42446_, menu.f_38839_.get(0).m_7993_().m_41720_()); // the bucket stays
        // One server tick lets the screen render the new total against this tier's capacity of
        // 1500.
        server.tick();
        assertTrue(Minecraft.m_91087_().render().strings().contains("Fuel: 550/1500"));
        menu.m_6877_(player); // closing gives the bucket back
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(st -> st.m_41720_() == Items.f_42446_));
    }

    @Test
    void shiftClickFuelsTheEmeraldGeneratorWithEmeralds() {
        GeneratorBE emerald = place(ModBlocks.EMERALD_GENERATOR.get(), 0);
        use(emerald, ItemStack.f_41583_);
        GeneratorMenu menu = assertInstanceOf(GeneratorMenu.class, player.f_36096_);
        player.m_150109_().f_35974_.set(9, new ItemStack(Items.f_42616_, 4));
        menu.m_7648_(player, 1); // shift-click
        // Four of Items.f_42616_ give 40, so each is worth 10 in this generator.
        assertEquals(40, emerald.getFuel());
        assertTrue(player.m_150109_().f_35974_.get(9).m_41619_());
    }

    @Test
    void fuelValuesTiersAndWhatFits() {
        GeneratorBE titan = place(ModBlocks.TITAN_GENERATOR.get(), 0);
        Item[] items = {Items.f_42413_, Items.f_42414_, Items.f_41837_, Items.f_41838_, Items.f_41839_, Items.f_41842_,
                Items.f_41841_, Items.f_41840_, Items.f_220179_, Items.f_42200_, Items.f_42448_};
        // values[i] is the fuel items[i] adds, and the running total ends at 1195.
        int[] values = {50, 50, 25, 25, 25, 30, 30, 30, 30, 450, 450};
        int total = 0;
        for (int i = 0; i < items.length; i++) {
            use(titan, new ItemStack(items[i]));
            // Each check compares with the running total, and the item's name is the message, so a
            // failure names the item.
            assertEquals(total += values[i], titan.getFuel(), items[i].toString());
        }
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42446_)); // bucket back
        // An item this generator does not burn falls through to opening the GUI and adds nothing.
        use(titan, new ItemStack(Items.f_42616_)); // emerald is no fuel here: GUI
        assertEquals(total, titan.getFuel());
        assertInstanceOf(GeneratorMenu.class, player.f_36096_);
        // Room is 2000 - 1195 = 805, so only one 450-fuel item fits, since two would reach 2095.
        // Only whole items are taken, giving 1645.
        use(titan, new ItemStack(Items.f_42200_, 64));
        assertEquals("§aAdded 1 fuel items. Current: 1645/2000", bar());

        GeneratorBE emerald = place(ModBlocks.EMERALD_GENERATOR.get(), 2);
        // The emerald generator takes none of Items.f_42413_, which the other tiers burn.
        use(emerald, new ItemStack(Items.f_42413_, 5));
        assertEquals(0, emerald.getFuel());
        // 64 × 90 = 5760, then 64 × 10 = 640 more makes 6400.
        use(emerald, new ItemStack(Items.f_42110_, 64));
        assertEquals("§aAdded 64 fuel items. Current: 5760/7500", bar());
        use(emerald, new ItemStack(Items.f_42616_, 64));
        assertEquals("§aAdded 64 fuel items. Current: 6400/7500", bar());

        // The tiers hold 1000, 1500 and 2000, so at 450 per rod 2, 3 and 4 fit (900, 1350, 1800),
        // leaving 62, 61 and 60 in the stack. Each generator goes two blocks further along x, so
        // no two share a position.
        Block[] tiers = {ModBlocks.GENERATOR.get(), ModBlocks.REINFORCED_GENERATOR.get(), ModBlocks.BLAZE_GENERATOR.get()};
        String[] lines = {"Added 2 fuel items. Current: 900/1000", "Added 3 fuel items. Current: 1350/1500",
                "Added 4 fuel items. Current: 1800/2000"};
        for (int i = 0; i < tiers.length; i++) {
            ItemStack rods = new ItemStack(Items.f_42200_, 64);
            use(place(tiers[i], 4 + 2 * i), rods);
            assertEquals("§a" + lines[i], bar());
            assertEquals(62 - i, rods.m_41613_());
        }
    }

    @Test
    void burnsFasterUnderABlockAndMeltsSnowAndIce() {
        GeneratorBE open = place(ModBlocks.GENERATOR.get(), 0);
        GeneratorBE covered = place(ModBlocks.GENERATOR.get(), 10);
        // A block six above the second generator at (10, 64, 3) is the cover that speeds up its
        // burning.
        level.m_7731_(new BlockPos(10, 70, 3), Blocks.f_50729_.m_49966_(), 3);
        // Offsets from the open generator at (0, 64, 3): snow (1, 1, 1), ice (-1, 2, -1), powder
        // (0, 3, 2) and far (3, 1, 0), the one expected to stay.
        BlockPos snow = new BlockPos(1, 65, 4), ice = new BlockPos(-1, 66, 2), powder = new BlockPos(0, 67, 5),
                far = new BlockPos(3, 65, 3);
        for (BlockPos p : new BlockPos[]{snow, far}) level.m_7731_(p, Blocks.f_50125_.m_49966_(), 3);
        level.m_7731_(ice, Blocks.f_50126_.m_49966_(), 3);
        level.m_7731_(powder, Blocks.f_152499_.m_49966_(), 3);
        use(open, new ItemStack(Items.f_42413_, 20));
        use(covered, new ItemStack(Items.f_42413_, 20));

        TestHost.tick(server, 20);
        assertTrue(open.isRunning());
        // One fuel unit burns in the first 20 ticks.
        assertEquals(999, open.getFuel());
        TestHost.tick(server, 80);
        assertTrue(level.m_8055_(snow).m_60795_());
        assertTrue(level.m_8055_(powder).m_60795_());
        // The ice position becomes Blocks.f_49990_ rather than air, and the far position keeps its
        // block.
        assertSame(Blocks.f_49990_, level.m_8055_(ice).m_60734_());
        assertSame(Blocks.f_50125_, level.m_8055_(far).m_60734_());

        TestHost.tick(server, 500); // the ventilation check runs at tick 600
        // Until the check both burn alike, so the readings match; only afterwards do the rates
        // split.
        int a = open.getFuel(), b = covered.getFuel();
        assertEquals(a, b);
        TestHost.tick(server, 60);
        // Over the next 60 ticks the open one burns 3 and the covered one burns 10.
        assertEquals(3, a - open.getFuel());
        assertEquals(10, b - covered.getFuel());
    }

    @Test
    void syncPacketsBringTheStateToTheClient() {
        GeneratorBE gen = place(ModBlocks.BLAZE_GENERATOR.get(), 0);
        use(gen, new ItemStack(Items.f_42413_, 2));
        TestHost.tick(server, 12);
        var client = Minecraft.m_91087_().f_91073_;
        // Setting the same block on the client level creates the client copy, whose data then
        // arrives from the server.
        client.m_7731_(gen.m_58899_(), gen.m_58900_(), 3); // the client's copy asks with GeneratorRequestPacket
        GeneratorBE copy = (GeneratorBE) client.m_7702_(gen.m_58899_());
        // Two items at 50 make 100, and one unit has burned by tick 12.
        assertEquals(99, copy.getFuel());
        assertTrue(copy.isRunning());
        TestHost.tick(server, 88); // periodic GeneratorSyncPacket at tick 100
        assertEquals(gen.getFuel(), copy.getFuel());
        // By tick 100 the fuel is down to 92, and the copy matches the server value.
        assertEquals(92, copy.getFuel());
        level.m_7731_(new BlockPos(2, 64, 3), ModBlocks.LIGHT_BLOCK.get().m_49966_(), 3);
        // Connecting a light gives the generator load, which is synced as level 1 within 20 ticks.
        PowerGrid.get(level).connect(gen.m_58899_(), new BlockPos(2, 64, 3)); // a light: load level 1 is synced
        TestHost.tick(server, 20);
        assertEquals(1, copy.getLoadLevel());
        Minecraft.m_91087_().tick(); // the client copy now runs its sound
        assertTrue(Minecraft.m_91087_().m_91106_().active().stream().anyMatch(i -> i instanceof GeneratorSoundInstance));
    }
}
