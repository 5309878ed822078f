/*
 * A server-to-client packet carries one block position. handle queues client work that, when
 * f_91073_ is set, passes that level and the position to
 * PowerGridRenderer.triggerWrenchVisualization.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from Server -> Client to trigger wrench power grid visualization
 */
public class WrenchVisualizationPacket {
    private final BlockPos pos;

    public WrenchVisualizationPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(WrenchVisualizationPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static WrenchVisualizationPacket decode(FriendlyByteBuf buf) {
        return new WrenchVisualizationPacket(buf.m_130135_());
    }

    public static void handle(WrenchVisualizationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // When f_91073_ is null, the request is dropped and not retried.
            if (net.minecraft.client.Minecraft.m_91087_().f_91073_ != null) {
                vinn.tekk.pagophobia.client.PowerGridRenderer.triggerWrenchVisualization(
                    net.minecraft.client.Minecraft.m_91087_().f_91073_,
                    msg.pos
                );
            }
        });
        // The packet is flagged handled right away, and the render trigger runs later from the
        // queue.
        ctx.get().setPacketHandled(true);
    }
}
