/*
 * Renders FrostbittenCat with the stock cat model baked from ModelLayers.f_171272_ and one fixed
 * body texture. An EyesLayer draws a second pass whose render type is built from a separate eyes
 * texture.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.CatModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenCat

/**
 * The 0.4f is MobRenderer's shadow radius; the model is built once here and shared by every cat
 * this renderer draws.
 */
class FrostbittenCatRenderer(context: EntityRendererProvider.Context) : MobRenderer<FrostbittenCat, CatModel<FrostbittenCat>>(context, CatModel(context.m_174023_(ModelLayers.f_171272_)), 0.4f) {
    init {
        // Adding the layer in init makes it present before the first draw.
        this.m_115326_(object : EyesLayer<FrostbittenCat, CatModel<FrostbittenCat>>(this) {
            override fun m_5708_() = RenderType.m_110488_(EYES_TEXTURE)
        })
    }

    /**
     * The entity is ignored, so every cat shows TEXTURE.
     */
    override fun m_5478_(entity: FrostbittenCat) = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_cat/frostbitten_cat.png")
        private val EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_cat/frostbitten_cat_eyes.png")
    }
}
