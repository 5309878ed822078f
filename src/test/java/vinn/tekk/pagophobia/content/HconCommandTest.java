/*
 * Runs the hcon command through the server as a player and checks which battery item it targets,
 * how each subcommand changes the battery, and the failure paths. A tablet or warmer in the
 * selected hotbar slot is chosen first; otherwise the first one from inventory slot 0 upward is
 * used. runCommand returns 1 on success and 0 on failure, and the player's chat list keeps the
 * replies.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.commands.TabletCommand;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.content.items.TabletItem;
import vinn.tekk.pagophobia.registry.ModItems;

/** /hcon charges, discharges and reports the held or first tablet or warmer. */
class HconCommandTest {
    private final MinecraftServer server = TestHost.server();

    @AfterEach
    void stop() {
        server.stop();
    }

    private static String last(ServerPlayer p) {
        // Text of the newest chat message sent to the player.
        return p.chat.get(p.chat.size() - 1).getString();
    }

    @Test
    void hconChargesDischargesAndReports() {
        ServerPlayer p = server.login("Op");
        ItemStack tablet = new ItemStack(ModItems.TABLET.get());
        // Selected slot 2 is empty, so the tablet in slot 7 is the only target.
        p.m_150109_().f_35974_.set(7, tablet); // first in the inventory
        p.m_150109_().selected = 2;
        assertEquals(1, server.runCommand(p, "hcon charge 40"));
        assertEquals(40, TabletItem.getBattery(tablet));
        assertTrue(last(p).contains("Tablet battery set to 40%"));
        ItemStack warmer = new ItemStack(ModItems.HANDHELD_WARMER.get());
        p.m_150109_().f_35974_.set(2, warmer); // held wins
        // With the warmer now in the selected slot, it wins over the tablet, and charge with no
        // amount fills it to 100.
        assertEquals(1, server.runCommand(p, "hcon charge"));
        assertEquals(100, HandheldWarmerItem.getBattery(warmer));
        assertEquals(1, server.runCommand(p, "hcon discharge 30"));
        assertEquals(1, server.runCommand(p, "hcon status"));
        assertTrue(last(p).contains("Warmer battery: 70%"));
        // 70 - 100 clamps at 0 instead of going negative.
        assertEquals(1, server.runCommand(p, "hcon discharge 100"));
        assertEquals(0, HandheldWarmerItem.getBattery(warmer)); // not below 0
        p.m_150109_().selected = 0; // nothing held: the first one (slot 2) before the tablet (slot 7)
        assertEquals(1, server.runCommand(p, "hcon charge 55"));
        assertEquals(55, HandheldWarmerItem.getBattery(warmer));
        // discharge with no amount empties the warmer, and the tablet keeps its 40 because no
        // command here reached it.
        assertEquals(1, server.runCommand(p, "hcon discharge"));
        assertEquals(0, HandheldWarmerItem.getBattery(warmer));
        assertTrue(last(p).contains("Warmer fully discharged"));
        assertEquals(40, TabletItem.getBattery(tablet));
    }

    @Test
    void hconErrors() throws Exception {
        ServerPlayer p = server.login("Op");
        // With neither item present, every form fails the same way and returns 0.
        for (String line : new String[] {"hcon status", "hcon charge 5", "hcon discharge", "hcon charge"}) {
            assertEquals(0, server.runCommand(p, line));
            assertTrue(last(p).contains("No tablet or warmer found"), line);
        }
        ItemStack warmer = new ItemStack(ModItems.HANDHELD_WARMER.get());
        p.m_150109_().m_36054_(warmer);
        HandheldWarmerItem.setBattery(warmer, 60);
        // Above 100, below 0 or not a number: each returns 0 and leaves the battery at 60.
        for (String line : new String[] {"hcon charge 101", "hcon discharge -1", "hcon charge x"}) {
            assertEquals(0, server.runCommand(p, line), line);
            assertEquals(60, HandheldWarmerItem.getBattery(warmer), line);
        }
        int before = p.chat.size();
        // Run with permission level 1, the command returns 0, changes nothing and sends exactly
        // one chat line.
        assertEquals(0, server.runCommand(p, "hcon charge 10", 1)); // not an op
        assertEquals(60, HandheldWarmerItem.getBattery(warmer));
        assertEquals(before + 1, p.chat.size());

        CommandDispatcher<CommandSourceStack> d = new CommandDispatcher<>();
        TabletCommand.register(d);
        // A source with no entity, on a new dispatcher that only TabletCommand.register has
        // filled, is the console case; its failure is recorded in the source's failures list.
        CommandSourceStack console = new CommandSourceStack(server, null, 4);
        assertEquals(0, d.execute("hcon status", console));
        assertTrue(console.failures.get(0).getString().contains("Must be a player"));
    }
}
