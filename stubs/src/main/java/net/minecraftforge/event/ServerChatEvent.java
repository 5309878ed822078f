// Stand-in for Forge's ServerChatEvent: a chat line typed by a player on the server (cancelable).
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private Component message;

    public ServerChatEvent(ServerPlayer player, String rawText, Component message) {
        this.message = message;
    }

    public Component getMessage() { return message; }
}
