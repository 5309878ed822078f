/*
 * Builds and animates a six-part quadruped model for FrostbittenSheep. createBodyLayer registers a
 * body, head and four legs under one root, and the constructor reads those parts back by the same
 * names. Each frame, m_6973_ writes the rotations, and m_7695_ then draws every part with the
 * caller's arguments.
 */
package vinn.tekk.pagophobia.client.models

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenSheep
import kotlin.math.cos

class FrostbittenSheepModel(root: ModelPart) : EntityModel<FrostbittenSheep>() {
    /**
     * The six name strings must match those registered in createBodyLayer, since that is the only
     * link between the two.
     */
    private val body: ModelPart = root.m_171324_("body")
    private val head: ModelPart = root.m_171324_("head")
    private val leg1: ModelPart = root.m_171324_("leg1")
    private val leg2: ModelPart = root.m_171324_("leg2")
    private val leg3: ModelPart = root.m_171324_("leg3")
    private val leg4: ModelPart = root.m_171324_("leg4")

    /**
     * Only rotations are written here; ageInTicks is never read. With limbSwingAmount 0, all four
     * legs come out at 0.
     */
    override fun m_6973_(entity: FrostbittenSheep, limbSwing: Float, limbSwingAmount: Float,
                         ageInTicks: Float, netHeadYaw: Float, headPitch: Float) {
        // 0.017453292f converts degrees to radians
        head.f_104203_ = headPitch * 0.017453292f
        head.f_104204_ = netHeadYaw * 0.017453292f
        // This is rewritten every frame to the π/2 that createBodyLayer also puts in the body's
        // pose, so the body holds that value whatever the part held before.
        body.f_104203_ = (Math.PI / 2).toFloat()
        // Diagonal legs share a phase, offset by π from the other pair: leg1 at (-3, 12, 7) moves
        // with leg4 at (3, 12, -5). At limbSwing 0 and amount 1, leg1 and leg4 get 1.4 and leg2
        // and leg3 get -1.4. One cycle spans 2π / 0.6662 ≈ 9.43 units of limbSwing.
        leg1.f_104203_ = cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount
        leg2.f_104203_ = cos(limbSwing * 0.6662f + Math.PI.toFloat()) * 1.4f * limbSwingAmount
        leg3.f_104203_ = cos(limbSwing * 0.6662f + Math.PI.toFloat()) * 1.4f * limbSwingAmount
        leg4.f_104203_ = cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount
    }

    /**
     * Colour and alpha pass through unchanged, so any tint applies alike to all six parts.
     */
    override fun m_7695_(poseStack: PoseStack, vertexConsumer: VertexConsumer, packedLight: Int,
                         packedOverlay: Int, red: Float, green: Float, blue: Float, alpha: Float) {
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
        leg1.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
        leg2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
        leg3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
        leg4.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha)
    }

    companion object {
        @JvmField
        val LAYER_LOCATION: ModelLayerLocation = ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pagophobia", "frostbitten_sheep"),
            "main"
        )

        @JvmStatic
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.m_171576_()
            // The body box is 8 × 16 × 6 from (-4, -10, -7), and its pose carries the π/2 that
            // m_6973_ restates.
            root.m_171599_(
                "body",
                CubeListBuilder.m_171558_().m_171514_(28, 8)
                    .m_171481_(-4f, -10f, -7f, 8f, 16f, 6f),
                PartPose.m_171423_(0f, 5f, 2f, (Math.PI / 2).toFloat(), 0f, 0f)
            )
            root.m_171599_(
                "head",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3f, -4f, -6f, 6f, 6f, 8f),
                PartPose.m_171419_(0f, 6f, -8f)
            )
            // The legs have identical boxes and differ only in pose: x of ±3 and z of 7 or -5.
            root.m_171599_("leg1", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.m_171419_(-3f, 12f, 7f))
            root.m_171599_("leg2", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.m_171419_(3f, 12f, 7f))
            root.m_171599_("leg3", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.m_171419_(-3f, 12f, -5f))
            root.m_171599_("leg4", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2f, 0f, -2f, 4f, 12f, 4f), PartPose.m_171419_(3f, 12f, -5f))
            return LayerDefinition.m_171565_(mesh, 64, 32)
        }
    }
}
