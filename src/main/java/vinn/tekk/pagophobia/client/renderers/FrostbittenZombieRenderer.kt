/*
 * Draws FrostbittenZombie with the stock ZombieModel, a 0.5 shadow radius, an armor layer and an
 * eyes overlay. Unlike the skeleton renderer, no held-item layer is added here. init adds armor
 * before the overlay, and layers are drawn in the order they are added.
 */
package vinn.tekk.pagophobia.client.renderers

import net.minecraft.client.model.ZombieModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.EyesLayer
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer
import net.minecraft.resources.ResourceLocation
import vinn.tekk.pagophobia.content.entities.FrostbittenZombie

class FrostbittenZombieRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<FrostbittenZombie, ZombieModel<FrostbittenZombie>>(
        context,
        ZombieModel(context.m_174023_(ModelLayers.f_171223_)),
        0.5f
    ) {

    init {
        // Both armor models are extra ZombieModel instances, each built from its own ModelLayers
        // entry and separate from the body model passed to the superclass.
        m_115326_(
            HumanoidArmorLayer(
                this,
                ZombieModel(context.m_174023_(ModelLayers.f_171226_)),
                ZombieModel(context.m_174023_(ModelLayers.f_171227_)),
                context.m_266367_()
            )
        )
        // Registered after armor, so the EYES_TEXTURE pass is drawn over any armor the zombie
        // wears.
        m_115326_(object : EyesLayer<FrostbittenZombie, ZombieModel<FrostbittenZombie>>(this) {
            override fun m_5708_(): RenderType {
                return RenderType.m_110488_(EYES_TEXTURE)
            }
        })
    }

    /**
     * Always returns TEXTURE; nothing on the entity changes the skin.
     */
    override fun m_5478_(entity: FrostbittenZombie): ResourceLocation {
        return TEXTURE
    }

    companion object {
        private val TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_zombie/frostbitten_zombie.png"
        )
        private val EYES_TEXTURE: ResourceLocation = ResourceLocation.fromNamespaceAndPath(
            "pagophobia",
            "textures/entity/frostbitten_zombie/frostbitten_zombie_eyes.png"
        )
    }
}
