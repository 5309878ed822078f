/*
 * Draws HostileVillager with the stock VillagerModel, a 0.5 shadow radius and one fixed skin. It
 * adds a custom-head layer and a crossed-arms item layer, but no eyes overlay. The m_7546_
 * override shrinks the whole model through the pose stack before it is drawn.
 */
package vinn.tekk.pagophobia.client.renderers

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.model.VillagerModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.HostileVillager

class HostileVillagerRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<HostileVillager, VillagerModel<HostileVillager>>(
        context,
        VillagerModel(context.m_174023_(ModelLayers.f_171210_)),
        0.5f
    ) {

    init {
        m_115326_(CustomHeadLayer(this, context.m_174027_(), context.m_234598_()))
        // Added after the head layer, so held items are drawn after any worn head item.
        m_115326_(CrossedArmsItemLayer(this, context.m_234598_()))
    }

    override fun m_5478_(entity: HostileVillager): ResourceLocation = TEXTURE

    /**
     * Scales all three axes by the same 0.9375, so a model 2.0 units tall is drawn 1.875 units
     * tall with its proportions kept. partialTick is unused, so the scale is the same on every
     * frame.
     */
    override fun m_7546_(entity: HostileVillager, poseStack: PoseStack, partialTick: Float) {
        poseStack.m_85841_(0.9375f, 0.9375f, 0.9375f)
    }

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/hostile_villager/hostile_villager.png"
        )
    }
}
