/*
 * A server-to-client snapshot carries the state of the generator at a block position and answers
 * GeneratorRequestPacket. encode and decode must keep one field order: pos, fuel, isRunning,
 * currentOutput, currentLoad, loadLevel. A mismatch would shift every later read. handle reads the
 * block entity at pos from f_91073_ and, if it is a GeneratorBE, passes the values to setSyncData.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;

/**
 * Sent from Server -> Client to sync generator data
 */
public class GeneratorSyncPacket {
    private final BlockPos pos;
    private final int fuel;
    private final boolean isRunning;
    private final int currentOutput;
    private final int currentLoad;
    private final int loadLevel;

    public GeneratorSyncPacket(BlockPos pos, int fuel, boolean isRunning, int currentOutput, int currentLoad, int loadLevel) {
        this.pos = pos;
        this.fuel = fuel;
        this.isRunning = isRunning;
        this.currentOutput = currentOutput;
        this.currentLoad = currentLoad;
        this.loadLevel = loadLevel;
    }

    public static void encode(GeneratorSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.fuel);
        buf.writeBoolean(msg.isRunning);
        buf.writeInt(msg.currentOutput);
        buf.writeInt(msg.currentLoad);
        buf.writeInt(msg.loadLevel);
    }

    /**
     * Java evaluates arguments left to right, so these reads follow the constructor's parameter
     * order, which matches encode.
     */
    public static GeneratorSyncPacket decode(FriendlyByteBuf buf) {
        return new GeneratorSyncPacket(
            buf.m_130135_(),
            buf.readInt(),
            buf.readBoolean(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(GeneratorSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (net.minecraft.client.Minecraft.m_91087_().f_91073_ != null) {
                var be = net.minecraft.client.Minecraft.m_91087_().f_91073_.m_7702_(msg.pos);
                if (be instanceof GeneratorBE gen) {
                    // currentOutput travels over the wire but is not passed on. setSyncData
                    // receives only fuel, running flag, load and load level.
                    gen.setSyncData(msg.fuel, msg.isRunning, msg.currentLoad, msg.loadLevel);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
