/*
 * Starts a test server and checks the mod's creative tab: its title, the wrench as the icon's
 * item, and that the displayed stacks hold exactly the items in ModItems.ITEMS with no repeats. It
 * also checks that each block in ModBlocks.BLOCKS shows up through m_5456_, counts the spawn eggs,
 * and matches each potion item to its potion by registry path. The server is stopped in finally,
 * so a failed assertion does not leave it running.
 */
package vinn.tekk.pagophobia.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** The creative tab lists every item of the mod once, potions with their potion, the wrench as icon. */
class CreativeTabTest {

    @Test
    void creativeTabListsEveryModItemOnce() {
        MinecraftServer server = TestHost.server();
        try {
            CreativeModeTab tab = ModCreativeTabs.PAGOPHOBIA_TAB.get();
            assertEquals("Pagophobia - Creative Menu", tab.getDisplayName().getString());
            assertSame(ModItems.WRENCH.get(), tab.getIconItem().m_41720_());

            List<ItemStack> shown = tab.getDisplayItems();
            List<Item> items = shown.stream().map(ItemStack::m_41720_).toList();
            Set<Item> all = ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).collect(Collectors.toSet());
            // The size check and the set check work as a pair. The set check proves the same
            // distinct items are shown, and the size check rules out repeats: with items {a,b,c},
            // a shown list [a,b,b] has size 3 but the set {a,b}, while [a,b,c,c] has the right set
            // but size 4.
            assertEquals(all.size(), items.size(), "each once");
            assertEquals(all, Set.copyOf(items));
            for (RegistryObject<?> block : ModBlocks.BLOCKS.getEntries()) {
                // The block's registry id is the failure message, so a missing block names itself.
                assertTrue(items.contains(((net.minecraft.world.level.block.Block) block.get()).m_5456_()), block.getId().toString());
            }
            // Counts shown items whose registry path ends in "_spawn_egg"; there must be ten.
            assertEquals(10, items.stream().filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_().endsWith("_spawn_egg")).count());
            long potions = 0;
            for (ItemStack s : shown) {
                String path = ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_();
                if (!path.endsWith("_potion")) continue;
                potions++;
                // Potion items are told apart only by path: a "_potion" path containing "warmth"
                // must carry WARMTH, and any other "_potion" path must carry CHILL.
                assertSame(path.contains("warmth") ? ModPotions.WARMTH.get() : ModPotions.CHILL.get(), PotionUtils.getPotion(s), path);
            }
            assertEquals(6, potions);
        } finally {
            server.stop();
        }
    }
}
