/*
 * Cables one fuelled generator to six machines and also registers a seventh position straight on
 * the grid. It then uses a wrench on each position from 2 to 9, checking the chat title, some
 * status lines and that the client level gains particles. It ends by checking that client frames
 * keep drawing while the client player holds a wrench, and that a block off the grid gives only an
 * action bar message.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;

class WrenchTest extends GridFixture {

    @Test
    void wrenchReportsEachMachineAndStartsTheClientVisualization() {
        GeneratorBE gen = place(2, 0, ModBlocks.TITAN_GENERATOR);
        // With fuel and the 40 ticks below, the generator reports RUNNING when inspected and the
        // crypto rig reports POWERED.
        gen.addFuel(500);
        List<BlockEntity> consumers = List.of(place(3, 0, ModBlocks.CHARGING_HUB), place(4, 0, ModBlocks.CRYPTO_RIG),
                place(5, 0, ModBlocks.ATM_TERMINAL), place(6, 0, ModBlocks.NETWORK_SWITCH),
                place(7, 0, ModBlocks.RADIATOR), place(8, 0, ModBlocks.LIGHT_BLOCK));
        for (BlockEntity c : consumers) cable(gen, c);
        // a block another mod put on the grid
        PowerGrid.get(level).registerConsumer(new BlockPos(9, 64, 0), (CryptoRigBE) consumers.get(1));
        tick(40);
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.WRENCH.get()));
        var client = Minecraft.m_91087_();

        // The titles are in x order, so index x - 2 picks each one. Position 9, registered without
        // a block of its own, gets the generic grid title.
        String[] titles = {"⚡ GENERATOR INFO", "🔌 CHARGING HUB INFO", "💎 CRYPTO RIG INFO", "🏧 ATM TERMINAL INFO",
                "🌐 NETWORK SWITCH INFO", "♨ RADIATOR INFO", "💡 LIGHT BLOCK INFO", "🔧 POWER GRID INFO"};
        for (int x = 2; x <= 9; x++) {
            player.chat.clear();
            // The count is taken before each use, so any growth belongs to that inspection.
            int particles = client.f_91073_.particles().size();
            assertEquals(InteractionResult.CONSUME, useItemOn(null, new BlockPos(x, 64, 0)));
            // Each section sign and the character after it are stripped, so the text compares
            // without formatting codes. The title is the second line.
            List<String> lines = player.chat.stream().map(c -> c.getString().replaceAll("\u00a7.", "")).toList();
            assertEquals(titles[x - 2], lines.get(1));
            // WrenchVisualizationPacket: the client draws the block's connections
            if (x < 9) assertTrue(client.f_91073_.particles().size() > particles);
            // Six connections, one for each cable laid above.
            if (x == 2) assertTrue(lines.containsAll(List.of("Status: ✔ RUNNING", "Connections: 6")), lines.toString());
            if (x == 4) assertTrue(lines.contains("Status: ✔ POWERED"), lines.toString());
            if (x == 9) assertTrue(lines.contains("Block Type: Consumer"), lines.toString());
        }
        // while the client player holds a wrench, frames keep drawing the inspected grid
        client.f_91074_.m_150109_().m_6836_(0, new ItemStack(ModItems.WRENCH.get()));
        // The baseline is taken after the server loop, so only the four render calls can raise it.
        int particles = client.f_91073_.particles().size();
        for (int i = 0; i < 4; i++) client.render();
        assertTrue(client.f_91073_.particles().size() > particles);

        player.chat.clear();
        // Nothing was placed at x = 20, so the wrench passes, writes only to the action bar and
        // adds no chat lines.
        assertEquals(InteractionResult.PASS, useItemOn(null, new BlockPos(20, 64, 0)));
        assertEquals("This block is not connected to the power grid.", bar());
        assertTrue(player.chat.isEmpty());
    }
}
