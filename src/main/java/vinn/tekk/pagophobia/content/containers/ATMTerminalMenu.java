/*
 * Container menu for the ATM terminal that holds only the player's inventory slots plus a block of
 * synced integers read by index. Every constructor funnels into the five-argument one, which takes
 * the position from the block entity or the f_121853_ constant. When no data is passed, it creates
 * a fresh six-slot SimpleContainerData. The getters decode indices 0 to 3 of that data. The
 * validity check uses the block entity when one is present and the stored position otherwise.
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

import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;
import vinn.tekk.pagophobia.registry.ModContainers;

public class ATMTerminalMenu extends AbstractContainerMenu {
    private final ATMTerminalBE blockEntity;
    private final BlockPos blockPos;
    private final Level level;
    private final ContainerData data;

    // Constructor from a block position only
    public ATMTerminalMenu(int containerId, Inventory playerInventory, BlockPos blockPos) {
        // With no block entity the menu keeps a null reference, so only the position-based
        // validity check can apply.
        this(containerId, playerInventory, null, blockPos, new SimpleContainerData(6));
    }

    // Constructor with BlockEntity
    public ATMTerminalMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity,
                blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_,
                new SimpleContainerData(6));
    }

    // Constructor with BlockEntity and ContainerData
    public ATMTerminalMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData data) {
        this(containerId, playerInventory, blockEntity,
                blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_,
                data);
    }

    // Main constructor - handles all cases
    public ATMTerminalMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, BlockPos blockPos, ContainerData data) {
        super(ModContainers.ATM_TERMINAL_MENU.get(), containerId);
        // A null block entity passes through the cast unchanged; any non-null object that is not
        // an ATMTerminalBE throws ClassCastException here.
        this.blockEntity = (ATMTerminalBE) blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();
        this.data = data;
        this.blockPos = blockPos != null ? blockPos : BlockPos.f_121853_;

        // Player inventory slots
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Main inventory indices 9 to 35 fill three rows of nine at 18-pixel spacing,
                // starting at y 140. For example, row 1, column 2 is inventory index 20, drawn at
                // (44, 158).
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 140 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0 to 8 sit on one row at y 198, added after the main rows so they
            // become menu slots 27 to 35.
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 198));
        }

        // Add data slots for synchronization
        this.m_38884_(data);
    }

    public ATMTerminalBE getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    // Getters matching the block entity's data indices
    public boolean isPowered() {
        // Only the exact value 1 counts as powered; 0 or any other value reads as unpowered.
        return this.data.m_6413_(0) == 1; // Index 0: powered
    }

    public int getTotalEmeralds() {
        return this.data.m_6413_(1); // Index 1: totalEmeralds
    }

    public int getConnectedRigs() {
        return this.data.m_6413_(2); // Index 2: connectedRigs
    }

    public int getTotalHashRate() {
        return this.data.m_6413_(3); // Index 3: totalHashRate
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        // Returns the empty stack for every index, so this method moves nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        if (this.blockEntity != null) {
            // Valid only while the block entity's m_58901_ flag is false and the m_20275_ result
            // to the block centre (+0.5 on each axis) is under 64.0.
            return !this.blockEntity.m_58901_() && pPlayer.m_20275_(
                    this.blockEntity.m_58899_().m_123341_() + 0.5,
                    this.blockEntity.m_58899_().m_123342_() + 0.5,
                    this.blockEntity.m_58899_().m_123343_() + 0.5) < 64.0;
        }
        // Fallback for menus built without a block entity: the same distance test against the
        // stored position, which may be the f_121853_ constant.
        return pPlayer.m_20275_(this.blockPos.m_123341_() + 0.5, this.blockPos.m_123342_() + 0.5, this.blockPos.m_123343_() + 0.5) < 64.0;
    }
}
