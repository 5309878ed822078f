/*
 * Checks the tablet's battery behaviour at set charge levels: what a use reports and what the
 * tooltip, durability bar and tint show. tablet builds a stack with a chosen charge, and useTablet
 * stores it at index 0 for a player and returns the result of the item's use call. The client
 * player and the fixture's server player are both used, to show that only the client side reports
 * a message.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.content.items.TabletItem;
import vinn.tekk.pagophobia.registry.ModItems;

class TabletTest extends GridFixture {

    /**
     * A fresh stack on each call, so a charge set for one case never carries into another.
     */
    static ItemStack tablet(int battery) {
        ItemStack stack = new ItemStack(ModItems.TABLET.get());
        TabletItem.setBattery(stack, battery);
        return stack;
    }

    /**
     * Each call replaces whatever an earlier call stored at index 0. Only the result kind is
     * returned.
     */
    static InteractionResult useTablet(Player p, int battery) {
        p.m_150109_().m_6836_(0, tablet(battery));
        return p.m_21205_().m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).getResult();
    }

    @Test
    void tabletUseOnTheClientReportsItsBatteryOrThatItIsDead() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        assertEquals(InteractionResult.SUCCESS, useTablet(local, 75));
        assertEquals("Tablet terminal opened. (Battery: 75%)", bar(local));
        assertEquals(InteractionResult.FAIL, useTablet(local, 0));
        assertEquals("Tablet battery is dead. Charge it in a charging hub.", bar(local));
        // The server player gets the same zero charge. Its result is not checked, only that its
        // action bar stays empty.
        useTablet(player, 0); // the server side says nothing
        assertTrue(player.actionBar.isEmpty());
    }

    @Test
    void tooltipBarAndTintFollowTheBattery() {
        var colors = Minecraft.m_91087_().itemColors;
        int[] batteries = {100, 51, 50, 20, 15, 0};
        ChatFormatting g = ChatFormatting.GREEN, y = ChatFormatting.YELLOW, r = ChatFormatting.RED;
        // The tooltip is expected green above 50, yellow from 50 down to 20, and red at 15 and
        // below.
        ChatFormatting[] tooltipColors = {g, g, y, y, r, r};
        // The bar changes colour earlier than the tooltip: at 20 it already has the value used for
        // 15 and 0, while the tooltip is still yellow.
        int[] barColors = {0xFF55FF55, 0xFF55FF55, 0xFFFFFF55, 0xFFFF5555, 0xFFFF5555, 0xFFFF5555};
        int[] tints = {0xFF33FF33, 0xFF33FF33, 0xFFFFFF00, 0xFFFFFF00, 0xFFFF0000, 0xFF333333};
        // Width falls from 13 at full charge to 0 when empty, and 51 and 50 both give 7.
        int[] widths = {13, 7, 7, 3, 2, 0};
        for (int i = 0; i < batteries.length; i++) {
            ItemStack stack = tablet(batteries[i]);
            List<Component> tooltip = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, null, tooltip, TooltipFlag.NORMAL);
            String at = "battery " + batteries[i];
            assertEquals("⚡ Battery: " + batteries[i] + "%", tooltip.get(0).getString());
            assertEquals(tooltipColors[i], tooltip.get(0).style().color(), at);
            assertEquals(batteries[i] == 0, tooltip.stream().anyMatch(c -> c.getString().contains("Needs charging")));
            // The bar shows for any charge below 100, so a full tablet hides it.
            assertEquals(batteries[i] < 100, stack.m_41720_().m_142522_(stack));
            assertEquals(widths[i], stack.m_41720_().m_142158_(stack), at);
            assertEquals(barColors[i], stack.m_41720_().m_142159_(stack), at);
            assertEquals(tints[i], colors.getColor(stack, 1), at);
            // Layer 0 keeps one value at every charge, and only layer 1 follows the battery.
            assertEquals(0xFFFFFFFF, colors.getColor(stack, 0));
        }
    }
}
