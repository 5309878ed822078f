// Stand-in for Minecraft's RenderType: only what Pagophobia calls; keeps its name and texture (no rendering).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** The emissive "eyes" render type of a texture. */
    public static RenderType m_110488_(ResourceLocation texture) {
        // New each call; the game caches one per texture.
        return new RenderType("eyes", texture);
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + ":" + texture + "]";
    }
}
