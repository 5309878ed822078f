// Stand-in for Minecraft's PacketListener: only what Pagophobia needs (the type bound of Packet).
package net.minecraft.network;

public interface PacketListener {
}
