/*
 * Renders FrostbittenCow with the stock cow model baked from ModelLayers.f_171284_ and a fixed
 * base texture. An EyesLayer overlays a second pass drawn from the eyes texture.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.CowModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenCow

/**
 * The 0.7f passed to MobRenderer sets the shadow radius; the single CowModel built here serves
 * every cow.
 */
class FrostbittenCowRenderer(context: EntityRendererProvider.Context) : MobRenderer<FrostbittenCow, CowModel<FrostbittenCow>>(context, CowModel(context.m_174023_(ModelLayers.f_171284_)), 0.7f) {
    init {
        // The layer is registered during construction, before any frame is rendered.
        this.m_115326_(object : EyesLayer<FrostbittenCow, CowModel<FrostbittenCow>>(this) {
            override fun m_5708_() = RenderType.m_110488_(EYES_TEXTURE)
        })
    }

    /**
     * This returns TEXTURE regardless of which cow is drawn.
     */
    override fun m_5478_(entity: FrostbittenCow) = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_cow/frostbitten_cow.png")
        private val EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_cow/frostbitten_cow_eyes.png")
    }
}
