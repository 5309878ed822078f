/*
 * Checks what the mod's client setup registers, using a running TestHost server and its client.
 * Using each GUI block opens the matching screen, bound to the player's open menu. The warmer's
 * item property and the colour handlers for the tablet and potions return the expected values, and
 * a config screen factory is present. The second test loads ModLoader in a separate class loader
 * for a dedicated-server dist, then checks which mod classes that loader has loaded.
 */
package vinn.tekk.pagophobia.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.PagophobiaClient;
import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.containers.ATMTerminalScreen;
import vinn.tekk.pagophobia.content.containers.CryptoRigScreen;
import vinn.tekk.pagophobia.content.containers.GeneratorScreen;
import vinn.tekk.pagophobia.content.containers.TabletChargingHubScreen;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.content.items.TabletItem;

/** Client setup: menu screens open for their blocks' menus, item property and colours answer, factory is there. */
class ClientSetupTest {

    @Test
    void clientSetupRegistersScreensPropertiesColoursAndTheConfigFactory() {
        MinecraftServer server = TestHost.server();
        try {
            ServerPlayer player = server.login("Gui");
            ServerLevel level = server.m_129783_();
            Minecraft mc = Minecraft.m_91087_();
            // Each pair holds a block registry object and the screen class its use should open.
            Object[][] guis = {{ModBlocks.GENERATOR, GeneratorScreen.class}, {ModBlocks.CHARGING_HUB, TabletChargingHubScreen.class},
                    {ModBlocks.CRYPTO_RIG, CryptoRigScreen.class}, {ModBlocks.ATM_TERMINAL, ATMTerminalScreen.class}};
            int x = 0;
            for (Object[] gui : guis) {
                // The registry object is unwrapped to its Block.
                Block block = ((RegistryObject<?>) gui[0]).get() instanceof Block b ? b : null;
                // x grows by 4 before each use, so the blocks stand at x 4, 8, 12 and 16.
                BlockPos pos = new BlockPos(x += 4, 64, 0);
                level.m_7731_(pos, block.m_49966_(), 3);
                // The block's interaction method is called directly, with a hit result built from
                // pos and Direction.UP.
                block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
                assertInstanceOf((Class<?>) gui[1], mc.f_91080_);
                // The screen's menu is the same object as the client player's container field, not
                // a copy.
                assertSame(mc.f_91074_.f_36096_, ((MenuAccess<?>) mc.f_91080_).getMenu());
                // The screen is cleared so that the next check sees only the newly opened one.
                mc.m_91152_(null);
            }

            ItemStack warmer = new ItemStack(ModItems.HANDHELD_WARMER.get());
            var active = ItemProperties.get(warmer.m_41720_(), ResourceLocation.fromNamespaceAndPath("pagophobia", "active"));
            // The property is 0 while the warmer is inactive and 1 after setActive(true).
            assertEquals(0.0f, active.m_141951_(warmer, null, mc.f_91074_, 0));
            HandheldWarmerItem.setActive(warmer, true);
            assertEquals(1.0f, active.m_141951_(warmer, null, mc.f_91074_, 0));

            ItemStack tablet = new ItemStack(ModItems.TABLET.get());
            // Each pair is {battery, colour for layer 1}. Values from 51 up share one colour, 16
            // through 50 another, 1 through 15 a third, and 0 its own, with each boundary tested
            // on both sides.
            int[][] battery = {{100, 0xFF33FF33}, {51, 0xFF33FF33}, {50, 0xFFFFFF00}, {16, 0xFFFFFF00}, {15, 0xFFFF0000},
                    {1, 0xFFFF0000}, {0, 0xFF333333}};
            for (int[] b : battery) {
                TabletItem.setBattery(tablet, b[0]);
                assertEquals(b[1], mc.itemColors.getColor(tablet, 1), "battery " + b[0]);
                // Layer 0 stays 0xFFFFFFFF whatever the battery.
                assertEquals(0xFFFFFFFF, mc.itemColors.getColor(tablet, 0));
            }

            ItemStack warmth = PotionUtils.m_43549_(new ItemStack(ModItems.SPLASH_WARMTH_POTION.get()), ModPotions.WARMTH.get());
            ItemStack chill = PotionUtils.m_43549_(new ItemStack(ModItems.LINGERING_CHILL_POTION.get()), ModPotions.CHILL.get());
            // Layer 0 takes the potion's own colour, so warmth and chill differ. Layer 1 gives -1.
            assertEquals(PotionUtils.m_43575_(warmth), mc.itemColors.getColor(warmth, 0));
            assertEquals(PotionUtils.m_43575_(chill), mc.itemColors.getColor(chill, 0));
            assertNotEquals(mc.itemColors.getColor(warmth, 0), mc.itemColors.getColor(chill, 0));
            assertEquals(-1, mc.itemColors.getColor(warmth, 1));

            assertTrue(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).isPresent());
        } finally {
            server.stop();
        }
    }

    /** A class loader of the test's class path alone, that tells which classes it has loaded. */
    static final class Isolated extends URLClassLoader {
        /**
         * The platform loader is the parent, so classes on the class path are defined afresh by
         * this loader instead of being handed to the application loader. That is what lets
         * loaded() tell them apart.
         */
        Isolated() throws Exception {
            super(urls(), ClassLoader.getPlatformClassLoader());
        }

        static URL[] urls() throws Exception {
            // Each class-path entry becomes a file URL for the loader.
            String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
            URL[] urls = new URL[path.length];
            for (int i = 0; i < path.length; i++) urls[i] = new File(path[i]).toURI().toURL();
            return urls;
        }

        boolean loaded(Class<?> c) {
            // Only the name of the Class passed in is used. The Class itself comes from the test's
            // own loader.
            return findLoadedClass(c.getName()) != null;
        }
    }

    @Test
    void aDedicatedServerBuildsTheModWithoutLoadingTheClientClass() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        try (Isolated cl = new Isolated()) {
            // The context loader is swapped for the load and restored in finally, so later tests
            // run with the original loader.
            thread.setContextClassLoader(cl);
            // Dist is loaded through cl, so the enum value matches the parameter type of that
            // loader's ModLoader.load. The test's own Dist would not match.
            Class<?> dist = cl.loadClass(Dist.class.getName());
            // The static load method is called by reflection with the DEDICATED_SERVER constant.
            cl.loadClass(ModLoader.class.getName()).getMethod("load", dist)
                    .invoke(null, dist.getField(Dist.DEDICATED_SERVER.name()).get(null));
            // Loading for a dedicated server builds the main mod class in the isolated loader.
            assertTrue(cl.loaded(Pagophobia.class));
            assertFalse(cl.loaded(PagophobiaClient.class)); // Forge refuses it on a dedicated server
        } finally {
            thread.setContextClassLoader(before);
        }
    }
}
