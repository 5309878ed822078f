/*
 * Drives ATM terminals, crypto rigs, network switches and emerald generators on the GridFixture
 * world. Blocks are placed, joined by cable or straight through PowerGrid, and the world is ticked
 * before counts are read. An ATM counts rigs near its own grid and rigs reached through powered,
 * linked switches; broken rigs and rigs out of reach are not counted. Cashing out through the GUI
 * pays the player and empties the rigs. Emerald generators tied to an ATM pull its emeralds into
 * fuel once a minute, shared between them and capped at 75% of their capacity.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;
import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlocks;

class ATMTerminalTest extends GridFixture {

    /**
     * Places a plain generator at (x, z) and fuels it; fuel 0 leaves it unpowered until fuel is
     * added later.
     */
    GeneratorBE gen(int x, int z, int fuel) {
        GeneratorBE gen = place(x, z, ModBlocks.GENERATOR);
        gen.addFuel(fuel);
        return gen;
    }

    @Test
    void atmCountsNearAndLinkedRigsAndCashesOutThroughItsGui() {
        GeneratorBE home = place(2, 0, ModBlocks.REINFORCED_GENERATOR);
        home.addFuel(500);
        // near powers nearRig on a grid of its own, 19 blocks from home, and is counted by
        // distance. far is about 148 blocks off and reaches the ATM only through the here-there
        // switch link.
        GeneratorBE near = gen(20, 0, 500), far = gen(150, 0, 500);
        ATMTerminalBE atm = place(3, 0, ModBlocks.ATM_TERMINAL);
        NetworkSwitchBE here = place(4, 0, ModBlocks.NETWORK_SWITCH), there = place(151, 0, ModBlocks.NETWORK_SWITCH);
        CryptoRigBE nearRig = place(21, 0, ModBlocks.QUANTUM_RIG), farRig = place(152, 0, ModBlocks.OVERCLOCKED_RIG);
        cable(home, atm);
        cable(home, here);
        cable(near, nearRig);
        cable(far, there);
        cable(far, farRig);
        cable(here, there);
        // 200 ticks let the two rigs mine 4 emeralds between them.
        tick(200);
        assertEquals(2, atm.getConnectedRigs());
        assertEquals(4, nearRig.getStoredEmeralds() + farRig.getStoredEmeralds());
        assertEquals(4, atm.getTotalEmeralds());

        use(atm.m_58899_());
        var screen = Minecraft.m_91087_().f_91080_;
        // The GUI shows the status, the rig count and the total as plain strings.
        assertTrue(Minecraft.m_91087_().render().strings().containsAll(
                List.of("> STATUS: ONLINE", "Connected Rigs: 2", "TOTAL: 4 EMERALDS")));
        player.m_6021_(30, 64, 0); // out of reach: the server pays nothing
        // The click still reports true while emeralds remain, even though nothing is paid from
        // this distance.
        assertTrue(screen.button("CASH OUT").click());
        assertEquals(0, count(Items.f_42616_));
        player.m_6021_(0.5, 64, 0.5);
        Minecraft.m_91087_().render();
        assertTrue(screen.button("CASH OUT").click()); // ATMCashOutPacket
        assertEquals("✓ Cashed out 4 emeralds!", bar());
        assertEquals(4, count(Items.f_42616_));
        // Cashing out empties both rigs, the one behind the switch link included.
        assertEquals(0, nearRig.getStoredEmeralds() + farRig.getStoredEmeralds());
        tick(1);
        assertTrue(Minecraft.m_91087_().render().strings().contains("TOTAL: 0 EMERALDS"));
        assertFalse(screen.button("CASH OUT").click()); // nothing left: the button is off
    }

    @Test
    void reachEndsAt25BlocksAtBrokenRigsAndAtDownOrBrokenSwitchLinks() {
        // switchGen has no fuel, so the far switch's link starts down.
        GeneratorBE home = gen(2, 0, 500), outer = gen(-24, 0, 500), far = gen(150, 0, 500), switchGen = gen(150, 2, 0);
        ATMTerminalBE atm = place(3, 0, ModBlocks.ATM_TERMINAL);
        NetworkSwitchBE here = place(4, 0, ModBlocks.NETWORK_SWITCH), there = place(151, 2, ModBlocks.NETWORK_SWITCH);
        CryptoRigBE homeRig = place(5, 0, ModBlocks.OVERCLOCKED_RIG);
        CryptoRigBE outerRig = place(-25, 0, ModBlocks.QUANTUM_RIG); // 26 blocks from home, 28 from here
        CryptoRigBE farRig = place(152, 0, ModBlocks.QUANTUM_RIG);
        // After wear, the loop ticks until homeRig reports broken, for at most 800 ticks.
        CryptoRigTest.wear(homeRig);
        cable(home, atm);
        cable(home, here);
        cable(home, homeRig);
        cable(outer, outerRig);
        cable(far, farRig);
        cable(switchGen, there);
        cable(here, there);
        for (int i = 0; i < 800 && !homeRig.isBroken(); i++) tick(1);
        tick(40);
        // Every rig left and the ATM are running, so a count of 0 comes from reach and links
        // alone, not from missing power.
        assertTrue(outerRig.isMining() && farRig.isMining() && atm.isPowered());
        assertEquals(0, atm.getConnectedRigs()); // broken, too far, the far switch unpowered

        // Fueling switchGen brings the link up, which adds farRig and gives a count of 1.
        switchGen.addFuel(500);
        tick(60);
        assertTrue(there.isLinkActive());
        assertEquals(1, atm.getConnectedRigs());

        // Breaking one end unlinks the other switch, and after 40 ticks the count falls back to 0.
        server.breakBlock(player, here.m_58899_());
        assertFalse(there.isLinked());
        tick(40);
        assertEquals(0, atm.getConnectedRigs());
    }

    @Test
    void emeraldGeneratorsShareAnAtmsEmeraldsUpTo75PercentFuel() {
        // Two emerald generators; e2 is tied to the ATM below through PowerGrid directly.
        GeneratorBE e1 = place(2, 0, ModBlocks.EMERALD_GENERATOR), e2 = place(2, 2, ModBlocks.EMERALD_GENERATOR);
        e1.addFuel(5000);
        e2.addFuel(5700); // 75% of 7500 is 5625
        ATMTerminalBE atm = place(3, 0, ModBlocks.ATM_TERMINAL);
        CryptoRigBE r1 = place(4, 0, ModBlocks.QUANTUM_RIG), r2 = place(5, 0, ModBlocks.QUANTUM_RIG);
        cable(e1, atm);
        cable(e1, r1);
        cable(e1, r2);
        PowerGrid.get(level).connect(e2.m_58899_(), atm.m_58899_()); // the cable refuses a second generator
        // 1199 ticks stop one tick short of the minute's pull, with 46 emeralds in the two quantum
        // rigs.
        tick(1199);
        assertEquals(46, atm.getTotalEmeralds());
        // The one subtracted is the fuel burned on the pull tick, so the check after it sees only
        // what the pull added.
        int before1 = e1.getFuel() - 1; // burns one more
        tick(1); // the pull, once a minute
        // e1 gets 23 of the 46 emeralds as 230 fuel, 10 fuel for each emerald.
        assertEquals(before1 + 230, e1.getFuel()); // half of the 46: two emerald generators share it
        // e2 takes only the whole emeralds that keep it at or under 5625: 7 of them, 70 fuel,
        // ending at 5620.
        assertEquals(5620, e2.getFuel()); // 7 fit under 75%
        // 23 plus 7 makes 30 withdrawn from 46, leaving 16 in the rigs.
        assertEquals(16, r1.getStoredEmeralds() + r2.getStoredEmeralds());
    }

    @Test
    void emeraldGeneratorWithdrawsFromRigsTwoSwitchLinksAway() {
        GeneratorBE emerald = place(2, 0, ModBlocks.EMERALD_GENERATOR);
        emerald.addFuel(5000);
        // middle powers switches b and c, bridging the two links; end powers switch d and the rig.
        GeneratorBE middle = gen(150, 2, 500), end = place(300, 2, ModBlocks.TITAN_GENERATOR);
        end.addFuel(500);
        ATMTerminalBE atm = place(3, 0, ModBlocks.ATM_TERMINAL);
        NetworkSwitchBE a = place(4, 0, ModBlocks.NETWORK_SWITCH), b = place(150, 0, ModBlocks.NETWORK_SWITCH);
        NetworkSwitchBE c = place(151, 0, ModBlocks.NETWORK_SWITCH), d = place(300, 0, ModBlocks.NETWORK_SWITCH);
        CryptoRigBE rig = place(301, 0, ModBlocks.QUANTUM_RIG);
        cable(emerald, atm);
        cable(emerald, a);
        cable(middle, b);
        cable(middle, c);
        cable(end, d);
        cable(end, rig);
        cable(a, b);
        cable(c, d); // the atm reaches the rig through a-b, then c-d
        level.m_46469_().getRule(GameRules.f_46150_).set(false); // the storm timer is shared by every server
        tick(1199);
        // One quantum rig gives 23 by the minute, half the 46 that two gave in the test above.
        assertEquals(23, atm.getTotalEmeralds());
        assertEquals(23, rig.getStoredEmeralds());
        int before = emerald.getFuel() - 1; // burns one more
        tick(1); // the pull takes all that is shown
        // With a single emerald generator nothing is shared: all 23 emeralds become 230 fuel.
        assertEquals(before + 230, emerald.getFuel());
        assertEquals(0, rig.getStoredEmeralds());
    }
}
