/*
 * Tests the handheld warmer on a logged-in player. Use toggles an active flag that the item
 * property and tooltip reflect. While active in the main or off hand, the warmer moves body
 * temperature and drains its battery over time. It switches itself off at zero battery or when it
 * leaves the hands. held sets up the player and the timeline so the later game-time checks at 620,
 * 630 and 665 line up.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.TestHost.heat;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.registry.ModItems;

/** Handheld warmer: toggled by use, heats while held and active, drains and switches itself off. */
class HandheldWarmerTest {
    /**
     * Each test gets its own server, which is stopped after the test.
     */
    private final MinecraftServer server = TestHost.server();

    @AfterEach
    void stop() {
        server.stop();
    }

    private ServerPlayer p;

    /**
     * Logging in and ticking 601 puts game time at 601 before the warmer goes into the main hand.
     * The stack returned is the one the player now holds, so later changes act on it.
     */
    private ItemStack held(int battery) {
        p = server.login("Hands");
        TestHost.tick(server, 601);
        ItemStack w = new ItemStack(ModItems.HANDHELD_WARMER.get());
        HandheldWarmerItem.setBattery(w, battery);
        p.m_150109_().m_36054_(w);
        return p.m_21205_();
    }

    private boolean use(ItemStack w) {
        // The use result must hand back the same stack object, and the active flag read afterwards
        // is the outcome of the toggle.
        assertSame(w, w.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).getObject());
        return HandheldWarmerItem.isActive(w);
    }

    private static float property(ItemStack w) {
        // Reads the pagophobia:active item property, which is 1 when on and 0 when off.
        return ItemProperties.get(w.m_41720_(), new ResourceLocation("pagophobia", "active")).m_141951_(w, null, null, 0);
    }

    private String tooltip(ItemStack w) {
        return w.getTooltipLines(p.m_9236_(), TooltipFlag.NORMAL).toString();
    }

    @Test
    void warmerTogglesHeatsAndDrains() {
        ItemStack w = held(100);
        assertEquals(0f, property(w));
        assertTrue(use(w));
        assertEquals(1f, property(w));
        assertTrue(tooltip(w).contains("Active: +27°C") && tooltip(w).contains("Battery: 100%"));
        // the step from 37 °C toward -10 + 27.5 at the whole second (game time 620)
        heat(p).setTemperature(37f);
        TestHost.tick(server, 19);
        // The step moves 4.5% of the gap: 37 + (17.5 - 37) × 0.045 = 36.1225.
        assertEquals(37f + (17.5f - 37f) * 0.045f, heat(p).getTemperature(), 1e-3);
        assertEquals(100, HandheldWarmerItem.getBattery(w));
        TestHost.tick(server, 10);
        assertEquals(99, HandheldWarmerItem.getBattery(w)); // drained at 630
        TestHost.tick(server, 35); // 665
        assertEquals(98, HandheldWarmerItem.getBattery(w));
        // Using it again turns it off, which clears the property and the tooltip's active line.
        assertFalse(use(w));
        assertEquals(0f, property(w));
        assertTrue(tooltip(w).contains("Inactive"));
        TestHost.tick(server, 70);
        assertEquals(98, HandheldWarmerItem.getBattery(w)); // off: no drain
    }

    @Test
    void drainAndAutoOff() {
        ItemStack w = held(0);
        // With 0 battery, use leaves it off and the tooltip asks for charging.
        assertFalse(use(w)); // empty: stays off
        assertTrue(tooltip(w).contains("Needs charging"));
        HandheldWarmerItem.setBattery(w, 1);
        assertTrue(use(w));
        // One unit lasts until game time 630, where the drain reaches 0 and the warmer turns
        // itself off.
        TestHost.tick(server, 30); // 631: drained to 0 at 630, then off
        assertEquals(0, HandheldWarmerItem.getBattery(w));
        assertFalse(HandheldWarmerItem.isActive(w));

        HandheldWarmerItem.setBattery(w, 50);
        assertTrue(use(w));
        // Selecting hotbar slot 4 leaves the warmer in slot 0 but out of hand, and one tick is
        // enough to switch it off.
        p.m_150109_().selected = 4; // no longer in hand
        server.tick();
        assertFalse(HandheldWarmerItem.isActive(w));
        p.m_150109_().offhand.set(0, w); // the off hand holds it
        p.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        // Reactivated in the off hand, it keeps running: game time goes from 632 to 672, and the
        // single drain at 665 takes 50 to 49.
        HandheldWarmerItem.setActive(w, true);
        TestHost.tick(server, 40);
        assertTrue(HandheldWarmerItem.isActive(w));
        assertEquals(49, HandheldWarmerItem.getBattery(w)); // drained at 665
    }
}
