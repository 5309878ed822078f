/*
 * Draws FrostbittenSpider with the stock SpiderModel, a 0.8 shadow radius, one fixed skin and a
 * single eyes overlay. No armor or item layers are added, so the overlay is the only layer drawn
 * after the body.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.SpiderModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenSpider

class FrostbittenSpiderRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<FrostbittenSpider, SpiderModel<FrostbittenSpider>>(
        context,
        SpiderModel(context.m_174023_(ModelLayers.f_171245_)),
        0.8f
    ) {

    init {
        // Overrides only m_5708_, so the overlay's RenderType is built from EYES_TEXTURE. The
        // layer draws it over this renderer's SpiderModel.
        m_115326_(object : EyesLayer<FrostbittenSpider, SpiderModel<FrostbittenSpider>>(this) {
            override fun m_5708_(): RenderType {
                return RenderType.m_110488_(EYES_TEXTURE)
            }
        })
    }

    /**
     * The entity is ignored, so every spider shares TEXTURE.
     */
    override fun m_5478_(entity: FrostbittenSpider): ResourceLocation = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_spider/frostbitten_spider.png"
        )
        private val EYES_TEXTURE: ResourceLocation = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_spider/frostbitten_spider_eyes.png"
        )
    }
}
