/*
 * Stores a tablet's charge as an integer under "Battery" in the stack's tag. setBattery clamps the
 * value to 0–100, and addBattery and drainBattery both write through it. Readers turn that number
 * into a battery state, an ARGB UI colour, a durability-style bar and a tooltip. Using the item
 * only reports the charge to the player on the client and refuses when the charge is zero.
 */
package vinn.tekk.pagophobia.content.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Tablet Item - Handheld device with battery.
 * 
 * Features:
 * - Battery capacity (100 max)
 * - Right-click to open tablet
 * - Must be charged at charging hub
 */
public class TabletItem extends Item {
    
    /**
     * Upper bound of the charge and the divisor for the bar width and colour ratio; a tablet at
     * this value hides the bar.
     */
    public static final int MAX_BATTERY = 100;
    
    public TabletItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Only the client shows a message; on the server, use returns the stack without reading
        // the charge.
        if (level.m_5776_()) {
            // Client-side: report battery status
            if (getBattery(stack) > 0) {
                player.m_5661_(Component.m_237113_("§aTablet terminal opened. (Battery: " + getBattery(stack) + "%)"), true);
            } else {
                player.m_5661_(Component.m_237113_("§cTablet battery is dead. Charge it in a charging hub."), true);
                // A dead battery returns a different result from the charged case, after telling
                // the player to charge it.
                return InteractionResultHolder.m_19100_(stack);
            }
            return InteractionResultHolder.m_19090_(stack);
        }
        
        return InteractionResultHolder.m_19090_(stack);
    }
    
    // ========== BATTERY MANAGEMENT ==========
    
    public static int getBattery(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("Battery");
    }
    
    /**
     * Clamping keeps stored values within 0..100: adding 10 to 95 stores 100, and draining 3 from
     * 2 stores 0.
     */
    public static void setBattery(ItemStack stack, int charge) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("Battery", Math.max(0, Math.min(MAX_BATTERY, charge)));
    }
    
    public static void addBattery(ItemStack stack, int amount) {
        int current = getBattery(stack);
        setBattery(stack, current + amount);
    }
    
    public static void drainBattery(ItemStack stack, int amount) {
        int current = getBattery(stack);
        setBattery(stack, current - amount);
    }
    
    public static boolean isCharged(ItemStack stack) {
        return getBattery(stack) > 0;
    }
    
    public static boolean isFullyCharged(ItemStack stack) {
        return getBattery(stack) >= MAX_BATTERY;
    }
    
    public enum BatteryState { GOOD, LOW, CRITICAL, OFF }
    
    /**
     * Boundaries: 0 is OFF, 1–15 CRITICAL, 16–50 LOW and 51–100 GOOD.
     */
    public static BatteryState getBatteryState(ItemStack stack) {
        int battery = getBattery(stack);
        if (battery == 0) return BatteryState.OFF;
        if (battery <= 15) return BatteryState.CRITICAL;
        if (battery <= 50) return BatteryState.LOW;
        return BatteryState.GOOD;
    }
    
    // Get battery color for UI
    public static int getBatteryColor(ItemStack stack) {
        // The switch covers all four states, so every charge maps to exactly one colour.
        return switch (getBatteryState(stack)) {
            case GOOD -> 0xFF33FF33; // Green
            case LOW -> 0xFFFFFF00; // Yellow
            case CRITICAL -> 0xFFFF0000; // Red
            case OFF -> 0xFF333333; // Dark gray
        };
    }
    
    // ========== DURABILITY BAR VISUAL ==========
    
    @Override
    public boolean m_142522_(ItemStack stack) {
        return getBattery(stack) < MAX_BATTERY;
    }
    
    @Override
    public int m_142158_(ItemStack stack) {
        int battery = getBattery(stack);
        // The width runs from 0 to 13, rounded to nearest: a charge of 50 gives 6.5, which rounds
        // to 7, and a charge of 4 gives 0.52, which rounds to 1, while 3 gives 0.39 and shows
        // nothing.
        return Math.round(13.0f * battery / MAX_BATTERY);
    }
    
    @Override
    public int m_142159_(ItemStack stack) {
        int battery = getBattery(stack);
        // The cut-offs here are above 0.5 and above 0.2, unlike the 50 and 15 used by
        // getBatteryState and the tooltip, so a charge of 18 draws a red bar but a yellow tooltip
        // line.
        float ratio = battery / (float) MAX_BATTERY;
        
        // Green -> Yellow -> Red
        if (ratio > 0.5f) {
            return 0xFF55FF55; // Green
        } else if (ratio > 0.2f) {
            return 0xFFFFFF55; // Yellow
        } else {
            return 0xFFFF5555; // Red
        }
    }
    
    // ========== TOOLTIP ==========
    
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int battery = getBattery(stack);
        
        // Battery line
        ChatFormatting color = battery > 50 ? ChatFormatting.GREEN : 
                               battery > 15 ? ChatFormatting.YELLOW : ChatFormatting.RED;
        // The raw charge is printed with a percent sign, which equals the percentage because
        // MAX_BATTERY is 100.
        tooltip.add(Component.m_237113_("⚡ Battery: " + battery + "%").m_130940_(color));
        
        if (battery == 0) {
            tooltip.add(Component.m_237113_("§c⚠ Needs charging"));
        }
        
        // Instructions
        tooltip.add(Component.m_237113_("§7Right-click to open tablet"));
    }
}
