// Stand-in for Forge's ServerLifecycleEvent: base of server start/stop events.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    /**
     * The server is dropped; Forge keeps it for getServer.
     */
    public ServerLifecycleEvent(MinecraftServer server) { }
}
