/*
 * Drives crypto rigs on a test grid through a generator, cables and ticks, then checks mining
 * totals, the rig screen, collecting with a sneaking use, drops on breaking, per-tier rates and
 * the wear-and-repair cycle. Each test builds its own generator and rigs with the fixture's place
 * and cable helpers and advances time with tick. Results are read from the block entity getters,
 * the action bar, the rendered screen strings or the item entities in the level. Stored emeralds
 * count only whole units; the remainder is kept as an accumulated fraction.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.containers.CryptoRigScreen;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;

class CryptoRigTest extends GridFixture {

    int emeraldsOnGround() {
        // Sums the stack counts of every item entity in the level whose item is Items.f_42616_, so
        // separate drops add up and other items are ignored.
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_41720_() == Items.f_42616_)
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum();
    }

    /** A rig worn down to 0.1 health, as loaded from a save. */
    static void wear(CryptoRigBE rig) {
        // The tier name is taken from the rig itself, so the loaded tag names the tier it already
        // has and only the health is lowered.
        CompoundTag worn = new CompoundTag();
        worn.m_128359_("Tier", rig.getTier().name());
        worn.m_128350_("RigHealth", 0.1f);
        rig.m_142466_(worn);
    }

    @Test
    void rigMinesShowsItsGuiIsCollectedAndDropsWhatItStored() {
        GeneratorBE gen = place(2, 0, ModBlocks.GENERATOR);
        gen.addFuel(500);
        CryptoRigBE rig = place(3, 0, ModBlocks.QUANTUM_RIG);
        cable(gen, rig);
        // 110 powered ticks at 0.02 make 2.2, so 2 whole emeralds are stored and 0.2 remains as a
        // fraction.
        tick(130); // powered from tick 20: 0.02 a tick
        assertEquals(2, rig.getStoredEmeralds());

        use(rig.m_58899_());
        assertInstanceOf(CryptoRigScreen.class, Minecraft.m_91087_().f_91080_);
        tick(1);
        assertTrue(Minecraft.m_91087_().render().strings().containsAll(
                List.of("> STATUS: MINING", "Emeralds: 2", "Power: 20/20 kW", "23%")));

        // With sneaking on, the next use collects the stored emeralds instead of opening the
        // screen; a second collect with nothing stored only reports that.
        player.m_20260_(true);
        use(rig.m_58899_());
        assertEquals("✓ Collected 2 emeralds", bar());
        assertEquals(2, count(Items.f_42616_));
        use(rig.m_58899_());
        assertEquals("No emeralds to collect yet.", bar());

        // By now 161 powered ticks have made 3.22 in all, and with 2 collected, 1 is stored. All
        // 36 slots are then filled with full stacks of Items.f_42413_, so the collected emerald
        // cannot fit and lands as an item entity.
        tick(50); // a full inventory: dropped
        for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42413_, 64));
        use(rig.m_58899_());
        assertEquals("✓ Collected 1 emerald", bar());
        assertEquals(1, emeraldsOnGround());

        // 100 more ticks add 2. Breaking drops them beside the earlier one for 3 on the ground,
        // and the grid must no longer list the rig as a consumer.
        tick(100); // breaking it drops what it stored
        assertEquals(2, rig.getStoredEmeralds());
        server.breakBlock(player, rig.m_58899_());
        assertEquals(3, emeraldsOnGround());
        assertFalse(PowerGrid.get(level).isConsumer(rig.m_58899_()));
    }

    @Test
    void eachTierMinesAtItsRateOnlyWhileSupplied() {
        // A Titan generator feeds three cabled rigs of different tiers, while a fourth quantum rig
        // stays uncabled as the control.
        GeneratorBE gen = place(2, 0, ModBlocks.TITAN_GENERATOR);
        gen.addFuel(1000);
        CryptoRigBE basic = place(3, 0, ModBlocks.CRYPTO_RIG);
        CryptoRigBE overclocked = place(4, 0, ModBlocks.OVERCLOCKED_RIG);
        CryptoRigBE quantum = place(5, 0, ModBlocks.QUANTUM_RIG);
        CryptoRigBE loose = place(6, 0, ModBlocks.QUANTUM_RIG);
        cable(gen, basic);
        cable(gen, overclocked);
        cable(gen, quantum);
        // 421 powered ticks are 21.05 seconds: × 0.05 = 1.05, × 0.15 = 3.16 and × 0.4 = 8.42,
        // which floor to 1, 3 and 8.
        tick(440); // 421 powered ticks
        assertEquals(1, basic.getStoredEmeralds()); // 0.05 a second
        assertEquals(3, overclocked.getStoredEmeralds()); // 0.15
        assertEquals(8, quantum.getStoredEmeralds()); // 0.4
        assertEquals(0, loose.getStoredEmeralds());
        assertFalse(loose.isMining());
    }

    @Test
    void wornRigBreaksPlaysPowerDownOnceAndStopsMiningUntilRepaired() {
        GeneratorBE gen = place(2, 0, ModBlocks.GENERATOR);
        gen.addFuel(1000);
        CryptoRigBE rig = place(3, 0, ModBlocks.QUANTUM_RIG);
        wear(rig);
        cable(gen, rig);
        // Ticks one at a time so the loop stops on the first tick the rig breaks, with 600 ticks
        // as the upper bound.
        for (int i = 0; i < 600 && !rig.isBroken(); i++) tick(1);
        assertTrue(rig.isBroken());
        assertEquals(0f, rig.getHealth());
        assertFalse(rig.isMining());
        // The stored count and fractional progress are snapshotted at breaking; the 200 extra
        // ticks must leave both untouched and must not play the sound a second time.
        int stored = rig.getStoredEmeralds();
        float fraction = rig.getAccumulatedFraction();
        tick(200);
        assertEquals(1, player.sounds.stream().filter(s -> s == SoundEvents.f_11738_).count());
        assertEquals(stored, rig.getStoredEmeralds());
        assertEquals(fraction, rig.getAccumulatedFraction());
        use(rig.m_58899_()); // its GUI: health 0, broken
        tick(1);
        // The open menu's data slots 6 and 7 carry the health and the broken flag to the client.
        assertEquals(0, Minecraft.m_91087_().f_91074_.f_36096_.getDataValue(6));
        assertEquals(1, Minecraft.m_91087_().f_91074_.f_36096_.getDataValue(7));

        player.m_20260_(true); // the wrench's sneaking use repairs it
        // Repair restores full health, and after that 100 powered ticks must resume mining and
        // raise the stored count past the snapshot.
        useItemOn(new ItemStack(ModItems.WRENCH.get()), rig.m_58899_());
        assertEquals("✓ Rig repaired! Health restored to 100%.", bar());
        assertFalse(rig.isBroken());
        assertEquals(100f, rig.getHealth());
        tick(100);
        assertTrue(rig.isMining());
        assertTrue(rig.getStoredEmeralds() > stored);
    }
}
