/*
 * Builds the charging hub's menu, which has only the player's 27 inventory and 9 hotbar slots and
 * no slots of its own. Hub state arrives as six ContainerData values at the indices declared
 * below. The getters read those values, and isCharging, getBatteryProgress and
 * getEstimatedTimeSeconds derive display values from them. Shift-click moves nothing, and the menu
 * stays valid only while the m_6875_ distance test passes.
 */
package vinn.tekk.pagophobia.content.containers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;
import vinn.tekk.pagophobia.registry.ModContainers;

public class TabletChargingHubMenu extends AbstractContainerMenu {
    private final TabletChargingHubBE blockEntity;
    private final BlockPos blockPos;
    private final Level level;
    private final ContainerData data;
    
    /**
     * Positions of each value within data, which holds six values.
     */
    private static final int BATTERY_INDEX = 0;
    private static final int MAX_BATTERY_INDEX = 1;
    private static final int CHARGE_SPEED_INDEX = 2;
    private static final int HAS_TABLET_INDEX = 3;
    private static final int POWER_DRAW_INDEX = 4;
    private static final int IS_CHARGING_INDEX = 5;
    
    private static final int HOTBAR_START = 0;
    private static final int HOTBAR_END = 9;
    private static final int INVENTORY_START = 9;
    private static final int INVENTORY_END = 36;
    
    public TabletChargingHubMenu(int id, Inventory inventory, BlockPos pos) {
        // Without a block entity, the six values come from a fresh SimpleContainerData and m_6875_
        // falls back to the stored position.
        this(id, inventory, null, pos, new SimpleContainerData(6));
    }
    
    public TabletChargingHubMenu(int id, Inventory inventory, BlockEntity blockEntity) {
        this(id, inventory, blockEntity, blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_, new SimpleContainerData(6));
    }
    
    public TabletChargingHubMenu(int id, Inventory inventory, BlockEntity blockEntity, ContainerData data) {
        this(id, inventory, blockEntity, blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_, data);
    }

    public TabletChargingHubMenu(int id, Inventory inventory, BlockEntity blockEntity, BlockPos pos, ContainerData data) {
        super(ModContainers.CHARGING_HUB_MENU.get(), id);

        // Any block entity other than a TabletChargingHubBE fails this cast, while null passes
        // through.
        this.blockEntity = (TabletChargingHubBE) blockEntity;
        this.level = inventory.f_35978_.m_9236_();
        this.data = data;
        this.blockPos = pos != null ? pos : BlockPos.f_121853_;
        
        // The inventory rows are added first, taking menu slots 0 to 26, and the hotbar follows as
        // 27 to 35. The inventory index col + row*9 + 9 runs from 9 to 35.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
        
        this.m_38884_(data);
    }
    
    public TabletChargingHubBE getBlockEntity() {
        return blockEntity;
    }
    
    public BlockPos getBlockPos() {
        return blockPos;
    }
    
    public int getBattery() {
        return data.m_6413_(BATTERY_INDEX);
    }
    
    public int getMaxBattery() {
        return data.m_6413_(MAX_BATTERY_INDEX);
    }
    
    public int getChargeSpeed() {
        return data.m_6413_(CHARGE_SPEED_INDEX);
    }
    
    public int getPowerDraw() {
        return data.m_6413_(POWER_DRAW_INDEX);
    }
    
    public boolean hasTablet() {
        // Only the exact value 1 means a tablet is present.
        return data.m_6413_(HAS_TABLET_INDEX) == 1;
    }
    
    public float getBatteryProgress() {
        // A zero or negative maximum gives 0 instead of being divided by. For example, 250 of 1000
        // gives 0.25.
        if (getMaxBattery() <= 0) return 0f;
        return (float) getBattery() / getMaxBattery();
    }
    
    public boolean isCharging() {
        // Charging needs all three conditions: a positive speed, a tablet present, and a battery
        // below its maximum. A full battery therefore reads as not charging.
        return getChargeSpeed() > 0 && hasTablet() && getBattery() < getMaxBattery();
    }
    
    public int getEstimatedTimeSeconds() {
        // Returns 0 when not charging. For example, a battery of 400 of 1000 at speed 40 gives 600
        // × 20 / 40 = 300, and Math.max keeps the divisor at least 1.
        if (!isCharging()) return 0;
        int remaining = getMaxBattery() - getBattery();
        return (remaining * 20) / Math.max(getChargeSpeed(), 1);
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click never moves anything, and returning empty ends the move at once.
        return ItemStack.f_41583_;
    }
    
    @Override
    public boolean m_6875_(Player player) {
        // Same rule as the generator menu. With a block entity, it must not report m_58901_ and
        // the player's m_20275_ to its position offset by 0.5 must be under 64.0; otherwise the
        // stored blockPos is tested.
        if (this.blockEntity != null) {
            return !this.blockEntity.m_58901_() && 
                   player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5, 
                           this.blockEntity.m_58899_().m_123342_() + 0.5, 
                           this.blockEntity.m_58899_().m_123343_() + 0.5) < 64.0;
        }
        return player.m_20275_(this.blockPos.m_123341_() + 0.5, this.blockPos.m_123342_() + 0.5, this.blockPos.m_123343_() + 0.5) < 64.0;
    }
}
