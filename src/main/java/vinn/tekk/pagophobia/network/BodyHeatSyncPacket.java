/*
 * A server-to-client packet carries a single float temperature. handle queues client work that,
 * when mc.f_91074_ is set, writes the value into that entity's BODY_HEAT capability through
 * setTemperature.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

/**
 * Sent from Server -> Client to sync player's body temperature.
 */
public class BodyHeatSyncPacket {

    private final float temperature;

    public BodyHeatSyncPacket(float temperature) {
        this.temperature = temperature;
    }

    public static void encode(BodyHeatSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.temperature);
    }

    public static BodyHeatSyncPacket decode(FriendlyByteBuf buf) {
        return new BodyHeatSyncPacket(buf.readFloat());
    }

    public static void handle(BodyHeatSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var mc = Minecraft.m_91087_();
            // When mc.f_91074_ is null, the value is discarded rather than kept for a later
            // update.
            if (mc.f_91074_ != null) {
                // ifPresent makes a missing capability a silent no-op.
                mc.f_91074_.getCapability(BodyHeatCapability.BODY_HEAT).ifPresent(heat -> {
                    heat.setTemperature(msg.temperature);
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
