/*
 * Container menu for the crypto rig, holding the player's inventory slots and a set of synced
 * integers that describe power, stored emeralds and mining state. All constructors end in the
 * five-argument one, which takes the position from the block entity or the f_121853_ constant.
 * When no data is passed, it creates an eight-slot SimpleContainerData. The getters decode indices
 * 0 to 5 for CryptoRigScreen. The validity check prefers the block entity and falls back to the
 * stored position.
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

import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.registry.ModContainers;

public class CryptoRigMenu extends AbstractContainerMenu {
    private final CryptoRigBE blockEntity;
    private final BlockPos blockPos;
    private final Level level;
    private final ContainerData data;

    // Constructor from a block position only
    public CryptoRigMenu(int containerId, Inventory playerInventory, BlockPos blockPos) {
        this(containerId, playerInventory, null, blockPos, new SimpleContainerData(8));
    }

    // Constructor with BlockEntity
    public CryptoRigMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity,
                blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_,
                new SimpleContainerData(8));
    }

    // Constructor with BlockEntity and ContainerData
    public CryptoRigMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, ContainerData data) {
        this(containerId, playerInventory, blockEntity,
                blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_,
                data);
    }

    // Main constructor - handles all cases
    public CryptoRigMenu(int containerId, Inventory playerInventory, BlockEntity blockEntity, BlockPos blockPos, ContainerData data) {
        super(ModContainers.CRYPTO_RIG_MENU.get(), containerId);
        // Null passes the cast unchanged; a non-null block entity of another type throws
        // ClassCastException.
        this.blockEntity = (CryptoRigBE) blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();
        this.data = data;
        this.blockPos = blockPos != null ? blockPos : BlockPos.f_121853_;

        // Player inventory slots (standard 3x9 + hotbar)
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Rows start at y 84 and hold inventory indices 9 to 35 in three rows of nine. For
                // example, row 2, column 8 is index 35, drawn at (152, 120).
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0 to 8 at y 142 become menu slots 27 to 35.
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
        }

        // Add data slots for synchronization
        this.m_38884_(data);
    }

    public CryptoRigBE getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    // Getters matching the block entity's data indices
    public boolean isPowered() {
        // The flags at indices 0 and 4 are true only for the exact value 1.
        return this.data.m_6413_(0) == 1; // Index 0: isPowered
    }

    public int getSuppliedPower() {
        return this.data.m_6413_(1); // Index 1: suppliedPower
    }

    public int getRequiredPower() {
        return this.data.m_6413_(2); // Index 2: requiredPower
    }

    public int getStoredEmeralds() {
        return this.data.m_6413_(3); // Index 3: storedEmeralds
    }

    public boolean isMining() {
        return this.data.m_6413_(4) == 1; // Index 4: isMining
    }

    public float getProgressFraction() {
        // Dividing by 100.0f avoids integer truncation, so a synced 37 gives 0.37f. Values outside
        // 0 to 100 pass through unclamped.
        return this.data.m_6413_(5) / 100.0f; // Index 5: miningProgress (0-100 -> 0.0-1.0)
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        // Returns the empty stack for every index, so no stack is moved by this method.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        if (this.blockEntity != null) {
            // Fails once m_58901_ is set on the block entity or the m_20275_ result to the block
            // centre reaches 64.0.
            return !this.blockEntity.m_58901_() && pPlayer.m_20275_(
                    this.blockEntity.m_58899_().m_123341_() + 0.5,
                    this.blockEntity.m_58899_().m_123342_() + 0.5,
                    this.blockEntity.m_58899_().m_123343_() + 0.5) < 64.0;
        }
        return pPlayer.m_20275_(this.blockPos.m_123341_() + 0.5, this.blockPos.m_123342_() + 0.5, this.blockPos.m_123343_() + 0.5) < 64.0;
    }
}
