/*
 * Draws FrostbittenChicken using the vanilla chicken model from ModelLayers.f_171277_ and a single
 * base texture. An EyesLayer adds an extra pass, and its render type wraps EYES_TEXTURE through
 * RenderType.m_110488_.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.ChickenModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenChicken

/**
 * The 0.3f shadow radius is the smallest among these renderers, and one model instance serves
 * every chicken drawn.
 */
class FrostbittenChickenRenderer(context: EntityRendererProvider.Context) : MobRenderer<FrostbittenChicken, ChickenModel<FrostbittenChicken>>(context, ChickenModel(context.m_174023_(ModelLayers.f_171277_)), 0.3f) {
    init {
        // m_5708_ builds a new render type from EYES_TEXTURE on each call; it stores nothing.
        this.m_115326_(object : EyesLayer<FrostbittenChicken, ChickenModel<FrostbittenChicken>>(this) {
            override fun m_5708_() = RenderType.m_110488_(EYES_TEXTURE)
        })
    }

    /**
     * There are no per-entity variants: every chicken gets TEXTURE.
     */
    override fun m_5478_(entity: FrostbittenChicken) = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_chicken/frostbitten_chicken.png")
        private val EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_chicken/frostbitten_chicken_eyes.png")
    }
}
