// Stand-in for Minecraft's ModelLayers: only the vanilla layers Pagophobia names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171272_ = of("cat", "main");
    public static final ModelLayerLocation f_171277_ = of("chicken", "main");
    public static final ModelLayerLocation f_171284_ = of("cow", "main");
    public static final ModelLayerLocation f_171285_ = of("creeper", "main");
    public static final ModelLayerLocation f_171205_ = of("pig", "main");
    public static final ModelLayerLocation f_171236_ = of("skeleton", "main");
    public static final ModelLayerLocation f_171238_ = of("skeleton", "inner_armor");
    public static final ModelLayerLocation f_171239_ = of("skeleton", "outer_armor");
    public static final ModelLayerLocation f_171245_ = of("spider", "main");
    public static final ModelLayerLocation f_171223_ = of("zombie", "main");
    public static final ModelLayerLocation f_171226_ = of("zombie", "inner_armor");
    public static final ModelLayerLocation f_171227_ = of("zombie", "outer_armor");
    public static final ModelLayerLocation f_171210_ = of("villager", "main");

    private ModelLayers() {
    }

    private static ModelLayerLocation of(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer);
    }
}
