/*
 * Powered light that acts as a grid consumer drawing one unit. It registers with the grid only on
 * the server, when loaded. Grid callbacks flip the isPowered field and mirror it into the block's
 * LIT state on the server. Once markBeingRemoved has been called, the power-loss and disconnect
 * callbacks return early and leave the block untouched.
 */
package vinn.tekk.pagophobia.content.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.content.blocks.LightBlock;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * Light Block Block Entity - Powered lighting element
 *
 * Features:
 * - Consumes 1 power unit when powered
 * - Updates block state when power is gained/lost
 */
public class LightBlockBE extends BlockEntity implements IPowerConsumer {

    /// Constants
    private static final int POWER_DRAW = 1;

    /// State
    private boolean isPowered = false;

    /**
     * Set only by markBeingRemoved; checked by onPowerLost and onDisconnected, but not by
     * onPowerStateChanged.
     */
    private boolean isBeingRemoved = false;

    public LightBlockBE(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LIGHT_BLOCK.get(), pos, state);
    }

    // ========================================
    // IPowerConsumer Implementation
    // ========================================

    @Override
    public int getCurrentPowerDraw() {
        // Reports 1 while lit and 0 while off, while getMaxPowerDraw always reports 1.
        return isPowered ? POWER_DRAW : 0;
    }

    @Override
    public int getMaxPowerDraw() {
        return POWER_DRAW;
    }

    @Override
    public boolean isActive() {
        // Returns true whether or not the light is powered.
        return true;
    }

    @Override
    public BlockPos getPosition() {
        return this.m_58899_();
    }

    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        // Returning early on an unchanged state avoids a redundant setBlock and setChanged each
        // time the grid repeats the same state.
        if (isPowered == hasPower) {
            return; // No change
        }
        
        isPowered = hasPower;
        
        // The field flips on either side, but only the server writes the LIT property. Flag 3
        // notifies neighbours and sends the change to clients.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(LightBlock.LIT, hasPower), 3);
        }
        
        // Marks the entity dirty so the new IsPowered value is saved.
        m_6596_();
    }

    @Override
    public void onPowerLost() {
        if (isBeingRemoved) {
            return; // Skip setBlock during breaking
        }
        // Unlike onDisconnected, an already-unlit light skips the block update entirely.
        if (!isPowered) {
            return; // Already off
        }
        
        isPowered = false;
        
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(LightBlock.LIT, false), 3);
        }
        
        m_6596_();
    }

    @Override
    public void onConnected(BlockPos generatorPos) {
        m_6596_();
    }

    @Override
    public void onDisconnected() {
        if (isBeingRemoved) {
            return; // Skip setBlock during breaking
        }
        // There is no already-off check here, so a disconnected light rewrites LIT to false even
        // when it was already unlit.
        isPowered = false;
        
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7731_(m_58899_(), m_58900_().m_61124_(LightBlock.LIT, false), 3);
        }
        
        m_6596_();
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public String getConsumerType() {
        return "LightBlock";
    }

    // ========================================
    // LightBlock-Specific Methods
    // ========================================

    /**
     * Gets whether this light block is currently powered.
     */
    public boolean isPowered() {
        return isPowered;
    }

    // ========================================
    // NBT Serialization
    // ========================================

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("IsPowered", isPowered);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Only the field is restored here. The LIT property is part of the block state, which is
        // stored separately.
        isPowered = tag.m_128471_("IsPowered");
    }

    // ========================================
    // Lifecycle
    // ========================================

    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
    }

    /**
     * Marks this block entity as being removed so power callbacks skip block updates.
     */
    public void markBeingRemoved() {
        // After this call, onPowerLost and onDisconnected return immediately, leaving both
        // isPowered and the block state as they were.
        isBeingRemoved = true;
    }
}
