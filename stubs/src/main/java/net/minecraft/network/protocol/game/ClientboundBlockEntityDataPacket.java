// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: only what Pagophobia calls (a block entity's update tag).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.tag = tag; }

    /** A packet with the block entity's update tag ({@code m_5995_}), taken now. */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        CompoundTag t = be.m_5995_();
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), t.isEmpty() ? null : t);
    }

    /** The tag, or null when it was empty. */
    public CompoundTag m_131708_() { return tag; }
}
