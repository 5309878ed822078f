package vinn.tekk.pagophobia.content.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

/**
 * Handheld Warmer - can be carried in hand to stay warm.
 * 
 * Features:
 * - Battery (max 100)
 * - Right-click to toggle on/off
 * - Drains battery over time when active
 * - Must be held in hand (main or off-hand) to work
 * - Visual battery indicator (durability bar)
 */
public class HandheldWarmerItem extends Item {
    
    public static final int MAX_BATTERY = 100;
    private static final float HEAT_BONUS = 27.5f;
    /**
     * Warmth comes every 20 ticks and a drain every 35. A full battery of 100 lasts 3500 held,
     * active ticks (175 seconds at 20 ticks per second). The two cadences coincide only on
     * multiples of 140.
     */
    private static final int DRAIN_INTERVAL = 35; // ticks between battery drains
    
    public HandheldWarmerItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        if (!level.m_5776_()) {
            toggleActive(stack);
            // Silent toggle - no chat message
        }
        
        return InteractionResultHolder.m_19090_(stack);
    }
    
    /**
     * Moving the warmer out of hand switches it off, and it stays off when taken back up, since
     * only toggleActive turns it on.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.m_5776_()) return;
        
        if (entity instanceof Player player) {
            // Check if battery is depleted - auto turn off
            if (getBattery(stack) <= 0) {
                setActive(stack, false);
                return;
            }
            
            // Check if item is in main hand or off-hand
            boolean isHeld = player.m_21205_() == stack || player.m_21206_() == stack;
            
            // Auto turn off when not held
            if (!isHeld) {
                setActive(stack, false);
                return;
            }
            
            if (!isActive(stack)) return;
            
            // Apply warmth once per second (every 20 ticks)
            if (level.m_46467_() % 20 == 0) {
                player.getCapability(BodyHeatCapability.BODY_HEAT).ifPresent(bodyHeat -> {
                    bodyHeat.addExternalHeat(HEAT_BONUS);
                });
            }
            
            // Drain battery over time
            if (level.m_46467_() % DRAIN_INTERVAL == 0) {
                drainBattery(stack, 1);
            }
        }
    }
    
    // ========== STATE MANAGEMENT ==========
    
    public static boolean isActive(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128471_("Active");
    }
    
    public static void setActive(ItemStack stack, boolean active) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_("Active", active);
    }
    
    public static void toggleActive(ItemStack stack) {
        // Don't activate if battery is depleted
        if (getBattery(stack) <= 0) {
            setActive(stack, false);
            return;
        }
        setActive(stack, !isActive(stack));
    }
    
    // ========== BATTERY MANAGEMENT ==========
    
    public static int getBattery(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("Battery");
    }
    
    public static void setBattery(ItemStack stack, int charge) {
        CompoundTag tag = stack.m_41784_();
        // Clamps to 0..MAX_BATTERY, so draining past empty stops at 0 and charging 98 by 5 stores
        // 100.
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
    
    // ========== DURABILITY BAR VISUAL ==========
    // Battery display for item durability bar
    
    @Override
    public boolean m_142522_(ItemStack stack) {
        return getBattery(stack) < MAX_BATTERY; // Show bar when not full
    }
    
    @Override
    public int m_142158_(ItemStack stack) {
        int battery = getBattery(stack);
        // Bar width out of 13: battery 50 gives round(6.5) = 7, and 0 gives 0.
        return Math.round(13.0f * battery / MAX_BATTERY);
    }
    
    @Override
    public int m_142159_(ItemStack stack) {
        // Red covers 20 and below here, while the tooltip stays yellow down to 16.
        int battery = getBattery(stack);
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
        boolean active = isActive(stack);
        int battery = getBattery(stack);
        
        // Status line
        if (active) {
            tooltip.add(Component.m_237113_("🔥 Active: +27°C").m_130940_(ChatFormatting.GOLD));
        } else {
            tooltip.add(Component.m_237113_("§8❄ Inactive").m_130940_(ChatFormatting.GRAY));
        }
        
        // Battery line
        ChatFormatting color = battery > 50 ? ChatFormatting.GREEN : 
                               battery > 15 ? ChatFormatting.YELLOW : ChatFormatting.RED;
        tooltip.add(Component.m_237113_("⚡ Battery: " + battery + "%").m_130940_(color));
        
        if (battery == 0) {
            tooltip.add(Component.m_237113_("§c⚠ Needs charging"));
        }
        
        // Instructions
        tooltip.add(Component.m_237113_("§7Right-click to toggle on/off"));
        tooltip.add(Component.m_237113_("§7Hold in hand to stay warm"));
    }
}
