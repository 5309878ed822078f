// Stand-in for Minecraft's Heightmap: the types Pagophobia and the host use (both: above the highest non-air block).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * Minecraft has more types than these two.
     */
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING }
}
