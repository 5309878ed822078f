/*
 * A client asks the server for the state of the generator at a block position. handle runs on the
 * server queue, reads the block entity at pos in the sender's level, and, when it is a
 * GeneratorBE, replies to that sender alone with a GeneratorSyncPacket. The reply holds fuel,
 * running flag, output, load and load level. No state is changed here, and nothing is sent back
 * for any other block entity.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;

/**
 * Sent from Client -> Server to request generator data; answered with a GeneratorSyncPacket
 */
public class GeneratorRequestPacket {
    private final BlockPos pos;

    public GeneratorRequestPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(GeneratorRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static GeneratorRequestPacket decode(FriendlyByteBuf buf) {
        return new GeneratorRequestPacket(buf.m_130135_());
    }

    public static void handle(GeneratorRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // With no sender there is no player to answer, so the packet is ignored before any work is
        // queued.
        if (player == null) return;

        ctx.get().enqueueWork(() -> {
            var be = player.m_9236_().m_7702_(msg.pos);

            // PacketDistributor.PLAYER targets only the requesting player, so other clients never
            // receive this reply.
            if (be instanceof GeneratorBE gen) {
                // Send data back to client
                vinn.tekk.pagophobia.core.ModNetwork.INSTANCE.send(
                    net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                    new GeneratorSyncPacket(msg.pos, gen.getFuel(), gen.isRunning(),
                        gen.getCurrentOutput(), gen.getCurrentLoad(), gen.getLoadLevel())
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
