// Stand-in for Minecraft's DustParticleOptions: only what Pagophobia calls (a coloured dust particle).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    /** Host: the RGB colour (0..1 each) and the size asked for. */
    public final Vector3f color;
    public final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override public String toString() { return "dust(" + color.x + "," + color.y + "," + color.z + " x" + scale + ")"; }
}
