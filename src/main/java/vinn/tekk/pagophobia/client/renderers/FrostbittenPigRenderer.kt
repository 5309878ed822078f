/*
 * Renders FrostbittenPig with the stock pig model from ModelLayers.f_171205_ and a single body
 * texture. An EyesLayer draws a further pass using the eyes texture.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.PigModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenPig

/**
 * The 0.7f shadow radius is passed to MobRenderer, and one PigModel instance serves every pig
 * drawn.
 */
class FrostbittenPigRenderer(context: EntityRendererProvider.Context) : MobRenderer<FrostbittenPig, PigModel<FrostbittenPig>>(context, PigModel(context.m_174023_(ModelLayers.f_171205_)), 0.7f) {
    init {
        // Each call to m_5708_ builds the render type fresh from EYES_TEXTURE.
        this.m_115326_(object : EyesLayer<FrostbittenPig, PigModel<FrostbittenPig>>(this) {
            override fun m_5708_(): RenderType = RenderType.m_110488_(EYES_TEXTURE)
        })
    }

    /**
     * Every pig gets the same TEXTURE, whatever its state.
     */
    override fun m_5478_(entity: FrostbittenPig): ResourceLocation = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_pig/frostbitten_pig.png")
        private val EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_pig/frostbitten_pig_eyes.png")
    }
}
