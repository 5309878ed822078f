/*
 * Checks what a network switch reports on use before and after linking, and that breaking one end
 * clears the link on the other. Two switches 150 blocks apart on z are joined with the fixture's
 * cable helper, and the action-bar text shows the partner's position and distance.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;

class NetworkSwitchTest extends GridFixture {

    @Test
    void switchTellsItsLinkOrHowToLinkAndBreakingItUnlinks() {
        NetworkSwitchBE a = place(3, 0, ModBlocks.NETWORK_SWITCH), b = place(3, 150, ModBlocks.NETWORK_SWITCH);
        String notLinked = "Not linked. Use a Cable to connect to another Network Switch.";
        use(a.m_58899_());
        assertEquals(notLinked, bar());
        // Holding a cable in slot 0 changes the reply to the linking instruction.
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.CABLE.get()));
        use(a.m_58899_());
        assertEquals("Use the Cable on another Network Switch to link them.", bar());

        cable(a, b);
        // Emptying slot 0 again makes the next uses show the link status rather than the cable
        // hint.
        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        use(a.m_58899_());
        assertEquals("✓ Linked to switch at 3, 64, 150 (150.0m)", bar());
        use(b.m_58899_());
        assertEquals("✓ Linked to switch at 3, 64, 0 (150.0m)", bar());

        // Breaking b must unlink a as well, returning it to the unlinked message.
        server.breakBlock(player, b.m_58899_());
        assertFalse(a.isLinked());
        use(a.m_58899_());
        assertEquals(notLinked, bar());
    }
}
