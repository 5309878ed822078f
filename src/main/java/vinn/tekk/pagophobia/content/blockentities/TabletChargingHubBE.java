package vinn.tekk.pagophobia.content.blockentities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * Tablet Charging Hub - Power consumer that charges devices.
 * 
 * Features:
 * - Stores one device (tablet or handheld warmer) at a time
 * - Charges the stored device while powered
 * - Power draw fluctuates ±10% while charging
 * - Charge amount per pulse fluctuates ±10%
 * 
 * Power mechanics:
 * - Registered as IPowerConsumer for grid integration
 * - Max draw: 2 units
 */
public class TabletChargingHubBE extends BlockEntity implements IPowerConsumer {
    
    // Power constants
    private static final int MAX_POWER_DRAW = 2;
    /**
     * 2 × 0.2 = 0.4 rounds to 0, so an empty hub draws nothing.
     */
    private static final float IDLE_POWER_FRACTION = 0.2f;  // 20% with no device stored
    /**
     * 2 × 0.5 = 1.0, so a stored device that is not charging draws 1 unit.
     */
    private static final float FULL_POWER_FRACTION = 0.5f;  // 50% with a device that isn't charging
    
    // Charging constants
    private static final int CHARGE_INTERVAL = 50;  // Ticks between charge pulses (base rate)
    /**
     * At speed 1, 1 × fluctuation lies in [-0.1, 0.1) and always rounds to 0, so each pulse adds
     * exactly 1.
     */
    private static final int BASE_CHARGE_SPEED = 1; // How much to add per pulse (base)
    
    /**
     * One generator is shared by every hub.
     */
    private static final Random RANDOM = new Random();
    
    // Stored item
    private ItemStack storedTablet = ItemStack.f_41583_;
    
    // State
    private boolean isPowered = false;
    /**
     * This becomes true only when a pulse lands. Until then, for the first 50 ticks after
     * insertion or power-up, the draw stays at 1.
     */
    private boolean isCharging = false;
    /**
     * This is only reported to callers; it never gates charging.
     */
    private boolean hasGridConnection = false;
    private int chargeTimer = 0;
    /**
     * Recomputed every server tick, so the saved value is overwritten on the first tick after
     * load.
     */
    private int currentPowerDraw = 0;
    private int chargeSpeed = BASE_CHARGE_SPEED;
    
    public TabletChargingHubBE(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHARGING_HUB.get(), pos, state);
    }
    
    // === IPowerConsumer Implementation ===
    
    @Override
    public int getCurrentPowerDraw() {
        return currentPowerDraw;
    }
    
    @Override
    public int getMaxPowerDraw() {
        return MAX_POWER_DRAW;
    }
    
    @Override
    public boolean isActive() {
        // An empty or full hub reports inactive to the grid.
        return hasTablet() && !isFullyCharged();
    }
    
    @Override
    public BlockPos getPosition() {
        return this.m_58899_();
    }
    
    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        // suppliedAmount is ignored; only the on/off state matters.
        this.isPowered = hasPower;
        if (!hasPower) {
            this.isCharging = false;
        }
        
        m_6596_();
    }
    
    @Override
    public void onPowerLost() {
        this.isPowered = false;
        this.isCharging = false;
        m_6596_();
    }
    
    @Override
    public void onConnected(BlockPos generatorPos) {
        this.hasGridConnection = true;
        m_6596_();
    }
    
    @Override
    public void onDisconnected() {
        this.hasGridConnection = false;
        this.isPowered = false;
        this.isCharging = false;
        m_6596_();
    }
    
    @Override
    public int getPriority() {
        return 0;
    }
    
    @Override
    public String getConsumerType() {
        return "TabletChargingHub";
    }
    
    // === Ticking ===
    
    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T be) {
        // Charging and draw updates run only on the server side.
        if (level.m_5776_()) return;
        
        TabletChargingHubBE hub = (TabletChargingHubBE) be;
        hub.serverTick();
    }
    
    private void serverTick() {
        // Update power draw based on state
        updatePowerDraw();
        
        // Only charge if powered, has a chargeable device, and not full
        if (isPowered && !storedTablet.m_41619_() && isChargeableDevice(storedTablet)) {
            // The draw was updated before this check, so it reflects isCharging from the previous
            // tick.
            int currentBattery = getDeviceBattery(storedTablet);
            int maxBattery = getDeviceMaxBattery(storedTablet);
            
            // A full device stops charging but keeps chargeTimer, so charging resumes mid-interval
            // if the battery drops.
            if (currentBattery >= maxBattery) {
                isCharging = false;
                return;
            }
            
            // The timer is not reset on power loss or device swap and is not saved. A new device
            // can get its first pulse in under 50 ticks.
            chargeTimer++;
            if (chargeTimer >= CHARGE_INTERVAL) {
                chargeTimer = 0;
                
                // Add fluctuation to charge speed
                float fluctuation = RANDOM.nextFloat() * 0.2f - 0.1f; // -10% to +10%
                // The floor of 1 guarantees progress on every pulse even if rounding would give 0.
                int actualCharge = Math.max(1, chargeSpeed + Math.round(chargeSpeed * fluctuation));
                
                addDeviceBattery(storedTablet, actualCharge);
                isCharging = true;
                m_6596_();
            }
        } else {
            isCharging = false;
        }
    }
    
    private void updatePowerDraw() {
        if (storedTablet.m_41619_()) {
            // No tablet - idle draw
            currentPowerDraw = Math.round(MAX_POWER_DRAW * IDLE_POWER_FRACTION);
        } else if (isCharging) {
            // Charging: full power draw with ±10% fluctuation
            float fluctuation = RANDOM.nextFloat() * 0.2f - 0.1f; // -10% to +10%
            // 2 × (1 ± 0.1) lies in [1.8, 2.2), which always rounds to 2.
            currentPowerDraw = Math.round(MAX_POWER_DRAW * (1 + fluctuation));
        } else {
            // Has tablet but not charging (full or no power)
            currentPowerDraw = Math.round(MAX_POWER_DRAW * FULL_POWER_FRACTION);
        }
    }
    
    // === Tablet Management ===
    
    /**
     * Gets the stored tablet.
     */
    public ItemStack getStoredTablet() {
        return storedTablet;
    }
    
    /**
     * Sets the stored tablet.
     */
    public void setStoredTablet(ItemStack stack) {
        this.storedTablet = stack;
        // The draw is recomputed immediately, so the grid sees the change before the next tick.
        updatePowerDraw();
        m_6596_();
    }
    
    /**
     * Checks if there's a tablet stored.
     */
    public boolean hasTablet() {
        return !storedTablet.m_41619_();
    }
    
    /**
     * Checks if the stored item is full (100 battery).
     */
    public boolean isFullyCharged() {
        // An empty hub is not "full", so isActive treats it only as having no tablet.
        if (storedTablet.m_41619_()) return false;
        return getDeviceBattery(storedTablet) >= getDeviceMaxBattery(storedTablet);
    }
    
    /**
     * Gets whether the hub has power.
     */
    public boolean isPowered() {
        return isPowered;
    }
    
    /**
     * Gets whether it's actively charging the tablet.
     */
    public boolean isCharging() {
        return isCharging;
    }
    
    /**
     * Gets whether connected to grid.
     */
    public boolean hasGridConnection() {
        return hasGridConnection;
    }
    
    /**
     * Gets current power draw.
     */
    public int getPowerDraw() {
        return currentPowerDraw;
    }
    
    /**
     * Gets charge speed.
     */
    public int getChargeSpeed() {
        return chargeSpeed;
    }
    
    // === NBT Save/Load ===
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        
        // Save stored tablet
        CompoundTag tabletTag = new CompoundTag();
        // StoredTablet is always written, as an empty compound when there is no device.
        if (!storedTablet.m_41619_()) {
            storedTablet.m_41739_(tabletTag);
        }
        tag.m_128365_("StoredTablet", tabletTag);
        
        tag.m_128379_("IsPowered", isPowered);
        tag.m_128379_("IsCharging", isCharging);
        tag.m_128379_("HasGridConnection", hasGridConnection);
        tag.m_128405_("CurrentPowerDraw", currentPowerDraw);
        tag.m_128405_("ChargeSpeed", chargeSpeed);
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        
        // Load stored tablet
        CompoundTag tabletTag = tag.m_128469_("StoredTablet");
        storedTablet = ItemStack.m_41712_(tabletTag);
        
        isPowered = tag.m_128471_("IsPowered");
        isCharging = tag.m_128471_("IsCharging");
        hasGridConnection = tag.m_128471_("HasGridConnection");
        currentPowerDraw = tag.m_128451_("CurrentPowerDraw");
        // chargeSpeed is changed only by loading; nothing in this class varies it at runtime.
        chargeSpeed = tag.m_128451_("ChargeSpeed");
    }
    
    // === Container Data (for GUI) ===
    
    /**
     * Creates container data for syncing to the GUI.
     */
    public ContainerData getContainerData() {
        // The index order 0 to 5 is what the GUI reads; changing it shifts every displayed value.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> storedTablet.m_41619_() ? 0 : getDeviceBattery(storedTablet);  // Battery
                    case 1 -> storedTablet.m_41619_() ? 0 : getDeviceMaxBattery(storedTablet);  // Max Battery
                    // This shows the base speed, not the fluctuating amount actually added.
                    case 2 -> isPowered ? chargeSpeed : 0;                      // Charge Rate
                    case 3 -> storedTablet.m_41619_() ? 0 : 1;                  // Has Tablet
                    case 4 -> currentPowerDraw;                                  // Power Draw
                    case 5 -> isCharging ? 1 : 0;                                // Is Charging
                    default -> 0;
                };
            }
            
            @Override
            public void m_8050_(int index, int value) {
                // Read-only
            }
            
            @Override
            public int m_6499_() {
                // This count must match the cases 0 to 5 above.
                return 6;
            }
        };
    }
    
    // === Device Helper Methods ===
    
    /**
     * Gets the current battery level of a chargeable device.
     */
    private static int getDeviceBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            return vinn.tekk.pagophobia.content.items.TabletItem.getBattery(stack);
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            return vinn.tekk.pagophobia.content.items.HandheldWarmerItem.getBattery(stack);
        }
        // For any other item this returns 0, and max is also 0, so isFullyCharged reports it as
        // full.
        return 0;
    }
    
    /**
     * Gets maximum battery capacity of a device.
     */
    private static int getDeviceMaxBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            return vinn.tekk.pagophobia.content.items.TabletItem.MAX_BATTERY;
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            return vinn.tekk.pagophobia.content.items.HandheldWarmerItem.MAX_BATTERY;
        }
        return 0;
    }
    
    /**
     * Adds battery to a device.
     */
    private static void addDeviceBattery(ItemStack stack, int amount) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            vinn.tekk.pagophobia.content.items.TabletItem.addBattery(stack, amount);
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            vinn.tekk.pagophobia.content.items.HandheldWarmerItem.addBattery(stack, amount);
        }
    }
    
    /**
     * Checks if an ItemStack is a chargeable device.
     */
    private static boolean isChargeableDevice(ItemStack stack) {
        return stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem 
            || stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
    }
    
    /**
     * Gets a readable name for the device type.
     */
    private static String getDeviceName(ItemStack stack) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            return "Tablet";
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            return "Warmer";
        }
        return "Device";
    }
    
    // === Lifecycle ===
    
    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Registration is keyed by f_58858_, matching the unregister in m_7651_.
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }
    
    @Override
    public void m_7651_() {
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).unregisterConsumer(f_58858_);
        }
        super.m_7651_();
    }
}
