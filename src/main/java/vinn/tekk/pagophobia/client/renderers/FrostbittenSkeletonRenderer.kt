/*
 * Draws FrostbittenSkeleton with the stock SkeletonModel, a 0.5 shadow radius and three layers:
 * worn armor, held items and an eyes overlay. Every model is built from the context in the
 * constructor. init adds the layers in a fixed order, and they are drawn over the body in that
 * order, so the eyes texture lands after armor and items.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.SkeletonModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenSkeleton

class FrostbittenSkeletonRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<FrostbittenSkeleton, SkeletonModel<FrostbittenSkeleton>>(
        context,
        SkeletonModel(context.m_174023_(ModelLayers.f_171236_)),
        0.5f
    ) {

    init {
        // Armor is drawn on two more SkeletonModel instances, each built from its own ModelLayers
        // entry and kept apart from the body model given to the superclass.
        m_115326_(
            HumanoidArmorLayer(
                this,
                SkeletonModel(context.m_174023_(ModelLayers.f_171238_)),
                SkeletonModel(context.m_174023_(ModelLayers.f_171239_)),
                context.m_266367_()
            )
        )
        m_115326_(
            ItemInHandLayer(this, context.m_234598_())
        )
        // This layer is added last, so its EYES_TEXTURE pass comes after the armor and held-item
        // passes.
        m_115326_(object : EyesLayer<FrostbittenSkeleton, SkeletonModel<FrostbittenSkeleton>>(this) {
            override fun m_5708_(): RenderType {
                return RenderType.m_110488_(EYES_TEXTURE)
            }
        })
    }

    /**
     * Returns TEXTURE for every skeleton without reading the entity.
     */
    override fun m_5478_(entity: FrostbittenSkeleton): ResourceLocation {
        return TEXTURE
    }

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_skeleton/frostbitten_skeleton.png"
        )
        private val EYES_TEXTURE: ResourceLocation = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_skeleton/frostbitten_skeleton_eyes.png"
        )
    }
}
