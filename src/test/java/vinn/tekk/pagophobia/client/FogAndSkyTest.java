/*
 * Renders frames in three dimensions, reads the fog colour, distances and cancel flag left by the
 * fog events, and then checks the sky effects registered for the End.
 */
package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.world.EndSkyEffects;

/** DimensionLightingOverride through the frame's fog events, and the End sky registered at client setup. */
class FogAndSkyTest extends GridFixture {

    @Test
    void fogByDimensionAndEndSky() {
        Minecraft mc = Minecraft.m_91087_();
        // the frame's own fog: colour (0.75, 0.85, 1), distances 0..192
        mc.render();
        // From the frame colour (0.75, 0.85, 1): red times 0.5 is 0.375, green times 0.4 is 0.34,
        // and blue times 0.6 is 0.6.
        assertArrayEquals(new float[] {0.375f, 0.34f, 0.6f}, colour(mc), 1e-5f); // darkened, blue-tinted
        // Near -8 and far 64 replace the frame's 0..192, and the changed fog is marked cancelled.
        assertEquals(-8f, mc.lastFog.getNearPlaneDistance());
        assertEquals(64f, mc.lastFog.getFarPlaneDistance());
        assertTrue(mc.lastFog.isCanceled());

        mc.f_91073_ = new ClientLevel(Level.f_46430_); // the player went to the End
        mc.render();
        assertArrayEquals(new float[] {0f, 0f, 0f}, colour(mc));
        // The End gets black fog that ends at 32 blocks.
        assertEquals(32f, mc.lastFog.getFarPlaneDistance());
        assertTrue(mc.lastFog.isCanceled());

        mc.f_91073_ = new ClientLevel(Level.f_46429_); // the nether is left alone
        mc.render();
        assertArrayEquals(new float[] {0.75f, 0.85f, 1f}, colour(mc));
        assertEquals(192f, mc.lastFog.getFarPlaneDistance());
        // The nether keeps the frame's colour and distances, and its event is not cancelled.
        assertFalse(mc.lastFog.isCanceled());

        DimensionSpecialEffects end = DimensionSpecialEffects.forId(Level.f_46430_.m_135782_());
        assertInstanceOf(EndSkyEffects.class, end);
        // The End's effect turns any colour given to it into zero.
        assertEquals(Vec3.f_82478_, end.m_5927_(new Vec3(0.5, 0.6, 0.7), 1f));
        assertTrue(end.m_5781_(0, 0));
    }

    private static float[] colour(Minecraft mc) {
        return new float[] {mc.lastFogColor.getRed(), mc.lastFogColor.getGreen(), mc.lastFogColor.getBlue()};
    }
}
