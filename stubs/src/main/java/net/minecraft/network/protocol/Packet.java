// Stand-in for Minecraft's Packet: only what Pagophobia calls (a message to a listener side).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Empty here, unlike Minecraft's Packet, which declares write and handle.
 */
public interface Packet<T extends PacketListener> {
}
