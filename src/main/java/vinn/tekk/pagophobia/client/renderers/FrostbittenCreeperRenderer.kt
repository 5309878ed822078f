/*
 * Draws FrostbittenCreeper through the vanilla creeper model from ModelLayers.f_171285_ and a
 * fixed base texture. A second EyesLayer pass is built from EYES_TEXTURE.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.CreeperModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenCreeper

/**
 * 0.5f is the shadow radius handed to MobRenderer. Every creeper this renderer draws shares the
 * one CreeperModel built here.
 */
class FrostbittenCreeperRenderer(context: EntityRendererProvider.Context) : MobRenderer<FrostbittenCreeper, CreeperModel<FrostbittenCreeper>>(context, CreeperModel(context.m_174023_(ModelLayers.f_171285_)), 0.5f) {
    init {
        // The anonymous layer only overrides m_5708_; everything else comes from EyesLayer.
        this.m_115326_(object : EyesLayer<FrostbittenCreeper, CreeperModel<FrostbittenCreeper>>(this) {
            override fun m_5708_() = RenderType.m_110488_(EYES_TEXTURE)
        })
    }

    /**
     * There is one texture for all creepers; the entity argument is unused.
     */
    override fun m_5478_(entity: FrostbittenCreeper) = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_creeper/frostbitten_creeper.png")
        private val EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/entity/frostbitten_creeper/frostbitten_creeper_eyes.png")
    }
}
