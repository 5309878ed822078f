// Stand-in for Forge's EntityRenderersEvent: layer definitions and entity renderers registered on the mod bus.
package net.minecraftforge.client.event;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Layer definitions go to EntityModelSet.LAYERS, from where Context.bakeLayer bakes them. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> supplier) {
            EntityModelSet.LAYERS.put(location, supplier);
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
    }
}
