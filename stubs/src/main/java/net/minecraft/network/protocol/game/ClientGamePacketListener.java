// Stand-in for Minecraft's ClientGamePacketListener: only what Pagophobia calls (the client side of game packets).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Declares no handlers, unlike Minecraft's, which has one per game packet.
 */
public interface ClientGamePacketListener extends PacketListener {
}
