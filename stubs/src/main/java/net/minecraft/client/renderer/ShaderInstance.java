// Stand-in for Minecraft's ShaderInstance: only named by Pagophobia's calls (no shaders).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
