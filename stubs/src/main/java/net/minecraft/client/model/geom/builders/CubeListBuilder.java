// Stand-in for Minecraft's CubeListBuilder: only what Pagophobia calls; keeps the boxes it is given.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<float[]> boxes = new ArrayList<>();
    private int u, v;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox: origin, size; kept with the current texture offset. */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new float[] {x, y, z, w, h, d, u, v});
        return this;
    }

    /** Host: boxes as {x, y, z, w, h, d, u, v}. */
    public List<float[]> boxes() {
        return boxes;
    }
}
