// Stand-in for Minecraft's CowModel: only what Pagophobia's renderers need; no animation, no rendering.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class CowModel<T extends Entity> extends EntityModel<T> {
    public CowModel(ModelPart root) {
    }
}
