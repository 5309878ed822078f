// Stand-in for Minecraft's ChickenModel: only what Pagophobia's renderers need; no animation, no rendering.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ChickenModel<T extends Entity> extends EntityModel<T> {
    public ChickenModel(ModelPart root) {
    }
}
