// Stand-in for Minecraft's Connection: only what Pagophobia calls (passed to onDataPacket; no real network).
package net.minecraft.network;

public class Connection {
}
