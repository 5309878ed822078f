/*
 * Draws FrostbittenSheep with FrostbittenSheepModel, a 0.7 shadow radius, one fixed skin and an
 * eyes overlay. The model is built once in the constructor from the context using the model
 * class's own LAYER_LOCATION. The overlay is attached in init, after the superclass is set up, so
 * it draws over that same model.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.client.models.FrostbittenSheepModel
import vinn.tekk.pagophobia.content.entities.FrostbittenSheep

class FrostbittenSheepRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<FrostbittenSheep, FrostbittenSheepModel>(
        context,
        FrostbittenSheepModel(context.m_174023_(FrostbittenSheepModel.LAYER_LOCATION)),
        0.7f
    ) {

    init {
        // The anonymous EyesLayer changes only the RenderType it returns, so the overlay uses
        // EYES_TEXTURE instead of TEXTURE.
        m_115326_(object : EyesLayer<FrostbittenSheep, FrostbittenSheepModel>(this) {
            override fun m_5708_(): RenderType {
                return RenderType.m_110488_(EYES_TEXTURE)
            }
        })
    }

    /**
     * The entity is never read, so every sheep gets the same skin whatever its state.
     */
    override fun m_5478_(entity: FrostbittenSheep): ResourceLocation = TEXTURE

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_sheep/frostbitten_sheep.png"
        )
        private val EYES_TEXTURE: ResourceLocation = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_sheep/frostbitten_sheep_eyes.png"
        )
    }
}
