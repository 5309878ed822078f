// Stand-in for Minecraft's ClipContext: a ray from one point to another for Level.clip.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE, ANY }

    private final Vec3 from, to;
    private final Fluid fluid;

    /**
     * The block shape choice and the entity are ignored here; Minecraft uses both.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    /** Host: the start. */
    public Vec3 from() { return from; }

    /** Host: the end. */
    public Vec3 to() { return to; }

    /** Host: whether fluid blocks stop the ray. */
    public boolean hitsFluids() { return fluid != Fluid.NONE; }
}
