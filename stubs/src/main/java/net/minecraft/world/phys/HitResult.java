// Stand-in for Minecraft's HitResult: only what Pagophobia calls (where a ray stopped).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    /** Host: what the ray hit. */
    public abstract Type type();

    /** Host: where the ray stopped. */
    public Vec3 location() { return location; }

    public enum Type { MISS, BLOCK, ENTITY }
}
