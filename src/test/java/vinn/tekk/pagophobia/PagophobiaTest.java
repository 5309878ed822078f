package vinn.tekk.pagophobia;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.registry.ModEntities;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModPotions;

/** The start: the loader boots the mod as the host does, and the server knows its commands. */
class PagophobiaTest {

    private static void assertRegistered(IForgeRegistry<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("pagophobia", path)), path);
        }
    }

    @Test
    void bootRegistersContentRecipesAttributesAndCommands() {
        MinecraftServer server = TestHost.server();
        try {
            assertRegistered(ForgeRegistries.BLOCKS, "generator", "emerald_generator", "crypto_rig", "atm_terminal",
                    "network_switch", "radiator", "light_block", "charging_hub");
            assertRegistered(ForgeRegistries.ITEMS, "cable", "wrench", "tablet", "handheld_warmer", "ice_shard",
                    "frostbitten_leather", "warmth_potion", "chill_potion", "radiator");
            assertRegistered(ForgeRegistries.ENTITY_TYPES, "frostbitten_zombie", "frostbitten_creeper", "hostile_villager");
            assertRegistered(ForgeRegistries.MENU_TYPES, "generator_menu", "charging_hub_menu", "crypto_rig_menu",
                    "atm_terminal_menu");

            ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
            ItemStack warmth = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.FROSTBITTEN_LEATHER.get()));
            ItemStack chill = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.ICE_SHARD.get()));
            assertSame(ModPotions.WARMTH.get(), PotionUtils.getPotion(warmth));
            assertSame(ModPotions.CHILL.get(), PotionUtils.getPotion(chill));

            long attributeSets = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .filter(type -> ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("pagophobia"))
                    .filter(type -> DefaultAttributes.get(type) != null)
                    .count();
            assertEquals(10, attributeSets);
            assertNotNull(DefaultAttributes.get(ModEntities.FROSTBITTEN_SPIDER.get()));

            ServerPlayer player = server.login("Boot");
            player.m_150109_().m_36054_(new ItemStack(ModItems.TABLET.get()));
            assertEquals(1, server.runCommand(player, "hcon status"));
            assertEquals(1, server.runCommand(player, "pagophobia dialogue reset"));
            assertEquals(0, server.runCommand(player, "pagophobia dialogue nothing"));
        } finally {
            server.stop();
        }
    }
}
