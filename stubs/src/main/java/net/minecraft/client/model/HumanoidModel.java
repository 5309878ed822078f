// Stand-in for Minecraft's HumanoidModel: only what Pagophobia's renderers need; no animation, no rendering.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Root ignored; the game reads named parts from it.
     */
    public HumanoidModel(ModelPart root) {
    }
}
