// Stand-in for Minecraft's SkeletonModel: only what Pagophobia calls (a humanoid model; no rendering).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class SkeletonModel<T extends LivingEntity> extends HumanoidModel<T> {
    public SkeletonModel(ModelPart root) {
        super(root);
    }
}
