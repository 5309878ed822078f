// Stand-in for Minecraft's HitResult: only what Pagophobia calls (the base of BlockHitResult).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) { }
}
