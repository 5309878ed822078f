// Stand-in for Minecraft's BlockEntity: position, state, level, NBT save/load hooks, removal, Forge onLoad/onDataPacket.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    /** level */
    @Nullable
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        this.blockState = state;
    }

    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    /** getBlockState */
    public BlockState m_58900_() { return blockState; }

    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** setChanged: nothing to mark in the stand-in (no chunk saving). */
    public void m_6596_() { }

    /** load */
    public void m_142466_(CompoundTag tag) { }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) { }

    /** getUpdateTag */
    public CompoundTag m_5995_() { return new CompoundTag(); }

    /** getUpdatePacket */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /** Forge onDataPacket: loads the packet's tag. */
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) m_142466_(tag);
    }

    /** Forge onLoad: called by Level once the block entity is in the level. */
    public void onLoad() { }

    /** setRemoved */
    public void m_7651_() { remove = true; }

    /** isRemoved */
    public boolean m_58901_() { return remove; }

    /** Host: the level it was put in (Level.setBlock). */
    public void setLevel(Level level) { this.f_58857_ = level; }

    /** Host: the block state changed at its position (Level.setBlock). */
    public void setBlockState(BlockState state) { this.blockState = state; }
}
