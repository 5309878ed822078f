// Stand-in for Forge's NetworkEvent and its Context: what a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        /** Host: a context for a packet received on the given side (sender: the player, for packets to the server). */
        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent the packet (server side), or null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** Runs the work at once (in-process: the receiving side's main thread is the caller). */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) { }
    }
}
