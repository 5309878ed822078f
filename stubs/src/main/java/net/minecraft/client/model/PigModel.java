// Stand-in for Minecraft's PigModel: only what Pagophobia's renderers need; no animation, no rendering.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class PigModel<T extends Entity> extends EntityModel<T> {
    public PigModel(ModelPart root) {
    }
}
