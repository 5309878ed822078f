// Stand-in for Minecraft's EntityModelSet: the layer definitions by location, baked into parts on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Layer definitions registered by mods (EntityRenderersEvent.RegisterLayerDefinitions). */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();

    /**
     * A registered definition is baked; a vanilla ("minecraft") layer gives an empty root,
     * since the vanilla models here draw nothing; any other unknown layer throws, like the game.
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<LayerDefinition> def = LAYERS.get(location);
        if (def != null) return def.get().bakeRoot();
        if ("minecraft".equals(location.model().m_135827_())) return new ModelPart(0, Map.of());
        throw new IllegalArgumentException("No model for layer " + location);
    }
}
