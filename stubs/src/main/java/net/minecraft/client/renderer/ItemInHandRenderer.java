// Stand-in for Minecraft's ItemInHandRenderer: only named by Pagophobia's calls (no rendering).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
