// Stand-in for Minecraft's Direction: only what Pagophobia calls (the six directions with their steps).
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    /** Host: the unit step along each axis. */
    public int stepX() { return dx; }
    public int stepY() { return dy; }
    public int stepZ() { return dz; }
}
