// Stand-in for Minecraft's Explosion: the record of an explosion a level was asked for (no blocks or entities hurt).
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public class Explosion {
    @Nullable public final Entity source;
    public final float radius;

    public Explosion(@Nullable Entity source, double x, double y, double z, float radius) {
        this.source = source;
        this.radius = radius;
    }
}
