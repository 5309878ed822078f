// Stand-in for Minecraft's ModelPart: only what Pagophobia calls; keeps its pose and named children (no rendering).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float x, y, z;
    public float f_104203_, f_104204_, zRot; // xRot, yRot, zRot
    private final Map<String, ModelPart> children;

    public ModelPart(int cubes, Map<String, ModelPart> children) {
        this.children = Map.copyOf(children);
    }

    /** getChild; a missing part throws, like the game. */
    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    /** Host: sets the pose. */
    public void setPose(PartPose pose) {
        x = pose.x; y = pose.y; z = pose.z;
        f_104203_ = pose.xRot; f_104204_ = pose.yRot; zRot = pose.zRot;
    }

    /** render: draws nothing here. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }
}
