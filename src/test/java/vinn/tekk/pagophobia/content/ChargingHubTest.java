/*
 * Tests the tablet charging hub through TabletPacket actions, sent from its screen's buttons or
 * straight through ModNetwork. INSERT moves a tablet or warmer from the player's inventory into
 * the hub, RETRIEVE gives it back, and the hub charges the stored device while its generator
 * powers it. Each test instance starts with an unfueled, uncabled generator next to the hub; tests
 * cable and fuel them as needed, then tick and read the battery.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.content.items.TabletItem;
import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.network.TabletPacket;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;

class ChargingHubTest extends GridFixture {
    /**
     * Fields are set at construction, so each test gets its own generator at x 2 and hub at x 3.
     */
    final GeneratorBE gen = place(2, 0, ModBlocks.GENERATOR);
    final TabletChargingHubBE hub = place(3, 0, ModBlocks.CHARGING_HUB);

    /**
     * Puts a tablet or a warmer into the given inventory slot, its Battery tag set to the given
     * percent.
     */
    void give(int slot, boolean tablet, int battery) {
        ItemStack stack = new ItemStack(tablet ? ModItems.TABLET.get() : ModItems.HANDHELD_WARMER.get());
        stack.m_41784_().m_128405_("Battery", battery);
        player.m_150109_().m_6836_(slot, stack);
    }

    /**
     * Sends the packet for this hub as the client would, without the screen.
     */
    void send(TabletPacket.Action action) {
        ModNetwork.INSTANCE.sendToServer(new TabletPacket(hub.m_58899_(), action));
    }

    @Test
    void hubTakesTheEmptiestDeviceChargesItGivesItBackAndDropsIt() {
        gen.addFuel(500);
        cable(gen, hub);
        give(1, true, 60);
        give(2, false, 30);
        give(3, true, 45);
        use(hub.m_58899_());
        var screen = Minecraft.m_91087_().f_91080_;
        // With batteries at 60, 30 and 45, the warmer at 30 is the emptiest, so it is taken from
        // slot 2.
        assertTrue(screen.button("Insert").click()); // TabletPacket INSERT
        assertEquals("Warmer inserted. Battery: 30%", bar());
        assertTrue(player.m_150109_().m_8020_(2).m_41619_());
        tick(520); // powered from tick 20: +1 a 50 ticks
        // 500 powered ticks at one point per 50 ticks: 30 + 10 = 40.
        assertEquals(40, HandheldWarmerItem.getBattery(hub.getStoredTablet()));
        assertTrue(Minecraft.m_91087_().render().strings().containsAll(List.of("40%", "Device: Charging")));
        assertTrue(screen.button("Retrieve").click());
        assertEquals("Warmer retrieved.", bar());
        // Retrieve puts the warmer back into slot 2, still at 40.
        assertEquals(40, HandheldWarmerItem.getBattery(player.m_150109_().m_8020_(2)));
        assertFalse(hub.hasTablet());

        send(TabletPacket.Action.INSERT); // the warmer (40) again
        // Breaking the hub drops the device it held, battery kept.
        server.breakBlock(player, hub.m_58899_());
        ItemStack dropped = level.entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
        assertSame(ModItems.HANDHELD_WARMER.get(), dropped.m_41720_());
        assertEquals(40, HandheldWarmerItem.getBattery(dropped));
    }

    @Test
    void hubRefusesWhenOccupiedWithoutADeviceOrWhenEmpty() {
        send(TabletPacket.Action.INSERT);
        assertEquals("No tablet or warmer found in inventory.", bar());
        send(TabletPacket.Action.RETRIEVE);
        assertEquals("No device in the hub.", bar());
        // A tablet in slot 0 and a warmer in slot 1 tie at 5; the tablet is the one inserted, and
        // the warmer stays in slot 1.
        give(0, true, 5);
        give(1, false, 5);
        player.m_6021_(30, 64, 0); // out of reach: nothing
        send(TabletPacket.Action.INSERT);
        assertFalse(hub.hasTablet());
        player.m_6021_(0.5, 64, 0.5);
        send(TabletPacket.Action.INSERT);
        assertEquals("Tablet inserted. Battery: 5%", bar());
        send(TabletPacket.Action.INSERT);
        // A second insert is refused and takes nothing from the inventory.
        assertEquals("A device is already in the hub.", bar());
        assertFalse(player.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void hubChargesOnlyWhilePoweredAndStopsWhenFull() {
        cable(gen, hub);
        give(1, true, 97);
        send(TabletPacket.Action.INSERT);
        tick(200); // no fuel: no power
        assertFalse(hub.isPowered());
        assertEquals(97, TabletItem.getBattery(hub.getStoredTablet()));
        gen.addFuel(500);
        // Once fueled, 400 ticks take the tablet from 97 to 100, and charging stops there.
        tick(400);
        assertTrue(hub.isPowered());
        assertEquals(100, TabletItem.getBattery(hub.getStoredTablet()));
        assertFalse(hub.isCharging());
        assertEquals(1, hub.getCurrentPowerDraw()); // half of 2 with a full device
    }
}
