/*
 * Client dimension effects with a NaN cloud height and no sky type. They return fixed values: null
 * from the time-of-day color hook, black fog whatever color is passed in, and true for every
 * coordinate pair.
 */
package vinn.tekk.pagophobia.world;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class EndSkyEffects extends DimensionSpecialEffects {
    public EndSkyEffects() {
        super(Float.NaN, false, SkyType.NONE, false, false);
    }

    @Nullable
    @Override
    public float[] m_7518_(float timeOfDay, float partialTick) {
        return null;
    }

    @Override
    public Vec3 m_5927_(Vec3 biomeFogColor, float daylight) {
            return Vec3.f_82478_; // Black fog
    }

    @Override
    public boolean m_5781_(int x, int y) {
        return true;
    }

}
