package vinn.tekk.pagophobia.content.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * BlockEntity that stores the linked switch position and power state.
 * 
 * Features:
 * - Stores linked switch position
 * - Consumes 2 power units while registered on the grid
 * - Link is active when both linked switches are powered
 * - Breaking one switch clears the link on both
 * 
 * Power mechanics:
 * - Registered as IPowerConsumer for continuous power drain
 */
public class NetworkSwitchBE extends BlockEntity implements IPowerConsumer {
    
    private boolean isPowered = false;
    private BlockPos linkedSwitchPos = null;
    
    // Power consumption: 2 units
    private static final int POWER_DRAW = 2;
    
    public NetworkSwitchBE(BlockPos pos, BlockState state) {
        // The grid sees this draw whether or not the switch is linked, so an unlinked switch still
        // costs 2 units.
        super(ModBlockEntities.NETWORK_SWITCH.get(), pos, state);
    }
    
    // === IPowerConsumer Implementation ===
    
    @Override
    public int getCurrentPowerDraw() {
        // Always draws power, linked or not
        return POWER_DRAW;
    }
    
    @Override
    public int getMaxPowerDraw() {
        return POWER_DRAW;
    }
    
    @Override
    public boolean isActive() {
        return true; // Always "active"
    }
    
    @Override
    public BlockPos getPosition() {
        return this.m_58899_();
    }
    
    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        // suppliedAmount is ignored, so any supply the grid reports as power counts as fully
        // powered.
        this.isPowered = hasPower;
        m_6596_();
    }
    
    @Override
    public void onPowerLost() {
        this.isPowered = false;
        m_6596_();
    }
    
    @Override
    public void onConnected(BlockPos generatorPos) {
        // Connecting alone never sets isPowered; only onPowerStateChanged does.
        m_6596_();
    }
    
    @Override
    public void onDisconnected() {
        this.isPowered = false;
        m_6596_();
    }
    
    @Override
    public int getPriority() {
        return 5;
    }
    
    @Override
    public String getConsumerType() {
        return "NetworkSwitch";
    }
    
    /**
     * Sets the linked switch position.
     * 
     * @param pos The position of the linked switch
     */
    public void setLinkedSwitch(BlockPos pos) {
        // Only this side is written. Linking needs a call on both switches, and passing null
        // unlinks just this one.
        this.linkedSwitchPos = pos;
        m_6596_();
        
        // Trigger block update and mark the chunk for saving
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
            f_58857_.m_46745_(m_58899_()).m_8092_(true);
        }
    }
    
    /**
     * Gets the linked switch position.
     * 
     * @return Linked switch position, or null if not linked
     */
    public BlockPos getLinkedSwitchPos() {
        return linkedSwitchPos;
    }
    
    /**
     * Checks if this switch is linked to another.
     * 
     * @return true if linked
     */
    public boolean isLinked() {
        return linkedSwitchPos != null;
    }
    
    /**
     * Checks if the link is active (both switches linked and powered).
     * This is the logical AND of both switches' power state.
     * 
     * @return true if both switches are powered
     */
    public boolean isLinkActive() {
        // An unlinked or unpowered switch reads as off without looking up the partner.
        if (linkedSwitchPos == null || !isPowered) {
            return false; // Not linked or not powered = OFF
        }
        
        // Check linked switch's power state
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            BlockEntity linkedBE = f_58857_.m_7702_(linkedSwitchPos);
            // A missing block entity or one of another type fails the instanceof check, so the
            // link reads as inactive.
            if (linkedBE instanceof NetworkSwitchBE linkedSwitch) {
                // Only the partner's power is checked, not whether it links back here.
                return linkedSwitch.isPowered();
            }
        }
        
        return false; // Linked switch not found or not accessible
    }
    
    /**
     * Gets the power state of this switch.
     * 
     * @return true if powered
     */
    public boolean isPowered() {
        return isPowered;
    }
    
    // === NBT Save/Load ===
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("IsPowered", isPowered);
        
        // Coordinates are written only when linked. A missing LinkedX is what load reads as
        // unlinked.
        if (linkedSwitchPos != null) {
            tag.m_128405_("LinkedX", linkedSwitchPos.m_123341_());
            tag.m_128405_("LinkedY", linkedSwitchPos.m_123342_());
            tag.m_128405_("LinkedZ", linkedSwitchPos.m_123343_());
        }
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        isPowered = tag.m_128471_("IsPowered");
        
        // Only LinkedX is tested. LinkedY and LinkedZ are assumed to be written with it, as the
        // save does.
        if (tag.m_128441_("LinkedX")) {
            linkedSwitchPos = new BlockPos(
                tag.m_128451_("LinkedX"),
                tag.m_128451_("LinkedY"),
                tag.m_128451_("LinkedZ")
            );
        } else {
            // Null is set explicitly so loading an unlinked tag over a linked instance drops the
            // old link.
            linkedSwitchPos = null;
        }
    }
    
    // === Lifecycle ===
    
    @Override
    public void onLoad() {
        super.onLoad();
        // Register with PowerGridAPI for continuous power drain
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Registration is keyed by f_58858_; unregistering below must use the same key.
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }
    
    @Override
    public void m_7651_() {
        // Unregister from PowerGridAPI
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).unregisterConsumer(f_58858_);
        }
        super.m_7651_();
    }
    
    /**
     * Called when this switch is broken.
     * Removes the link from the other switch.
     */
    public void onBroken() {
        // Nothing happens unless linked, and only inside the world check. The partner is cleared
        // without checking that it links back here.
        if (f_58857_ != null && !f_58857_.m_5776_() && linkedSwitchPos != null) {
            BlockEntity linkedBE = f_58857_.m_7702_(linkedSwitchPos);
            if (linkedBE instanceof NetworkSwitchBE linkedSwitch) {
                linkedSwitch.linkedSwitchPos = null;
                // The partner is marked dirty but gets no block update, unlike setLinkedSwitch.
                linkedSwitch.m_6596_();
            }
            linkedSwitchPos = null;
        }
    }
}
