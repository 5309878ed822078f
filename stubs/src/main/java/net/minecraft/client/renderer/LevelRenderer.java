// Stand-in for Minecraft's LevelRenderer: only the mixin target Pagophobia names (no rendering).
package net.minecraft.client.renderer;

public class LevelRenderer {
}
