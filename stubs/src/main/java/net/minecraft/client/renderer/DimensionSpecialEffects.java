// Stand-in for Minecraft's DimensionSpecialEffects: sky/fog settings of a dimension, kept by id (no rendering).
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /** Effects by dimension-type id, filled by RegisterDimensionSpecialEffectsEvent. */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new LinkedHashMap<>();

    public enum SkyType { NONE, NORMAL, END }

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
    }

    /** getSunriseColor: no sunrise colour by default here. */
    public float[] m_7518_(float timeOfDay, float partialTick) {
        return null;
    }

    /** getBrightnessDependentFogColor */
    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    /** isFoggyAt */
    public abstract boolean m_5781_(int x, int y);

    /** Host: the effects registered for a dimension-type id, or null. */
    public static DimensionSpecialEffects forId(ResourceLocation id) {
        return EFFECTS.get(id);
    }
}
