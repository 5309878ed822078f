// Stand-in for Minecraft's ZombieModel: only what Pagophobia calls (a humanoid model; no rendering).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ZombieModel<T extends LivingEntity> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }
}
