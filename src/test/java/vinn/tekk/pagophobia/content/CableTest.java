/*
 * Tests the cable item by clicking blocks with it in the main hand and reading the action-bar
 * messages. The first click stores a pending position on the item, and the second checks the pair,
 * then either connects it in the PowerGrid or refuses it. Generator-consumer links are limited to
 * 75 blocks and by the generator's power, and switch-switch links to 200 blocks horizontally.
 * Clicking while sneaking removes connections, and using the item while sneaking cancels a pending
 * first position.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;

/** Cable: linking a generator to a consumer, switches to switches, its refusals, removal and cancelling. */
class CableTest extends GridFixture {
    /**
     * One stack per test instance; its tag carries the pending first position between clicks.
     */
    final ItemStack cable = new ItemStack(ModItems.CABLE.get());

    @BeforeEach
    void hold() {
        player.m_8061_(EquipmentSlot.MAINHAND, cable);
    }

    /**
     * Returns only the latest message, so when a click sends two, the tests read the earlier one
     * at size - 2.
     */
    String click(BlockPos pos) {
        useItemOn(null, pos);
        return player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    /**
     * Two clicks; the result is the message after the second.
     */
    String link(BlockPos a, BlockPos b) {
        click(a);
        return click(b);
    }

    @Test
    void twoUsesConnectAGeneratorAndAConsumer() {
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 0, 64, 20);
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 70, 64, 20);
        // The first click names the block and its position.
        assertEquals("§aFirst position set: Generator at [0, 64, 20]. Click another block to connect.", click(gen));
        // While a position is pending, the text from m_7626_ shows it in the linking form.
        assertEquals("§e[Linking] item.pagophobia.cable §7(0, 64, 20)", cable.m_41720_().m_7626_(cable).getString());
        // The second click ends with a load message: the light draws 1 of the generator's 20 kW,
        // which is 5%.
        assertEquals("§a⚡ 5% of generator capacity used (1/20 kW max)", click(light));
        assertEquals("§a✓ Connected! Generator [0, 64, 20] ↔ Consumer [70, 64, 20]",
                player.actionBar.get(player.actionBar.size() - 2).getString());
        assertTrue(PowerGrid.get(level).isConnected(gen, light));
        // Once the link is made, the pending position is gone from the item's text.
        assertEquals("item.pagophobia.cable", cable.m_41720_().m_7626_(cable).getString());
        // Connecting also leaves dust particles in the client level.
        assertTrue(Minecraft.m_91087_().f_91073_.particles().stream().anyMatch(p -> p instanceof DustParticleOptions));
    }

    @Test
    void refusals() {
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 0, 64, 30);
        BlockPos gen2 = place(ModBlocks.GENERATOR.get(), 2, 64, 30);
        BlockPos rig = place(ModBlocks.QUANTUM_RIG.get(), 4, 64, 30);
        BlockPos light = place(ModBlocks.LIGHT_BLOCK.get(), 6, 64, 30);
        // far is 76 blocks from gen along z (106 - 30), one past the 75 limit.
        BlockPos far = place(ModBlocks.LIGHT_BLOCK.get(), 0, 64, 106);
        // Nothing is placed at this position, so clicking it is refused at once.
        BlockPos air = new BlockPos(0, 64, 40);
        assertEquals("§cMust click a Generator, power consumer, or Network Switch!", click(air));
        assertEquals("§cCannot link to the same block!", link(gen, gen));
        assertEquals("§cToo far! Max distance is 75 blocks. (Distance: 76)", link(gen, far));
        // Two generators are refused with the same message as two consumers.
        assertEquals("§cInvalid connection! Need one Generator and one power consumer.", link(gen, gen2));
        assertEquals("§cInvalid connection! Need one Generator and one power consumer.", link(rig, light));
        // Order does not matter: rig first, then generator, still connects, and the rig alone
        // takes all 20 kW.
        assertEquals("§c⚡ 100% of generator capacity used (20/20 kW max)", link(rig, gen));
        assertEquals("§eThese blocks are already connected!", link(gen, rig));
        // A consumer takes only one generator, and the message names the one it already has.
        assertEquals("§c❌ This consumer is already connected to a generator at [0, 64, 30]! Disconnect it first.",
                link(gen2, rig));
        // At 20 of 20 kW drawn, adding the 1 kW light would make 21, over the cap.
        assertEquals("§c❌ Cannot connect! Generator max power is §f20 kW§c. Current max draw: §f20 kW§c, Adding: §f1 kW§c, "
                + "Total would be: §f21 kW§c/20 kW", link(gen, light));
        // After all the refusals, gen is still linked to the rig alone.
        assertEquals(java.util.Set.of(rig), PowerGrid.get(level).getConnections(gen));
        // a refusal forgets the first position
        assertFalse(cable.m_41783_().m_128441_("FirstPos"));
    }

    @Test
    void switchesLinkAndSneakingRemovesOrCancels() {
        BlockPos a = place(ModBlocks.NETWORK_SWITCH.get(), 0, 64, 50);
        BlockPos b = place(ModBlocks.NETWORK_SWITCH.get(), 120, 90, 210);
        BlockPos c = place(ModBlocks.NETWORK_SWITCH.get(), -201, 64, 50);
        BlockPos gen = place(ModBlocks.GENERATOR.get(), 2, 64, 50);
        // c is 201 blocks from a along x, one past the limit. b is linked below at exactly 200
        // horizontally (120 and 160), so the limit includes 200, and its 26-block height
        // difference is not counted.
        assertEquals("§cToo far! Max switch link distance is 200 blocks horizontally. (Distance: 201)", link(a, c));
        assertEquals("§a✓ Switches linked! [0, 64, 50] ↔ [120, 90, 210]", link(a, b));
        NetworkSwitchBE sa = (NetworkSwitchBE) level.m_7702_(a), sb = (NetworkSwitchBE) level.m_7702_(b);
        // The link is recorded in both switches, each pointing at the other.
        assertEquals(b, sa.getLinkedSwitchPos());
        assertEquals(a, sb.getLinkedSwitchPos());
        // A generator can also be cabled to a switch.
        link(gen, a);
        assertTrue(PowerGrid.get(level).isConnected(gen, a));

        // With the player sneaking, clicks on a clear its cables and its switch link; the results
        // are read as the last two messages.
        player.m_20260_(true);
        click(a);
        assertEquals("§c✖ Switch link removed!", click(a));
        assertEquals("§c✖ Removed all connections from this block!", player.actionBar.get(player.actionBar.size() - 2).getString());
        assertFalse(sa.isLinked() || sb.isLinked());
        assertTrue(PowerGrid.get(level).getConnections(gen).isEmpty());

        player.m_20260_(false);
        // A normal click sets a pending position on gen; the call below, made while sneaking,
        // cancels it and clears FirstPos.
        click(gen);
        player.m_20260_(true);
        cable.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals("§7Connection cancelled.", player.actionBar.get(player.actionBar.size() - 1).getString());
        assertFalse(cable.m_41783_().m_128441_("FirstPos"));
    }
}
