package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.registry.ModSounds;

/** SnowstormSoundHandler through client ticks; place and weather are set on the client level, as the sync would. */
class SnowstormSoundTest extends GridFixture {
    private final Minecraft mc = Minecraft.m_91087_();

    /** The one storm sound playing now, or null. */
    private StormSoundInstance playing() {
        StormSoundInstance found = null;
        for (var s : mc.m_91106_().active())
            if (s instanceof StormSoundInstance st && !st.m_7801_()) { // a stopped one ends at the next sound tick
                // At most one unstopped storm sound may be active at a time.
                assertNull(found, "two storm sounds");
                found = st;
            }
        return found;
    }

    /** Ticks the client only: the server stands still. */
    @Override
    protected void tick(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    private static boolean is(StormSoundInstance s, net.minecraftforge.registries.RegistryObject<SoundEvent> sound) {
        return s != null && s.m_7904_().equals(sound.get().m_11660_());
    }

    /** The volume reached after long enough for the fade to settle (0 when nothing plays). */
    private float settled(boolean rain, boolean thunder) {
        mc.f_91073_.setWeather(rain, thunder);
        // 400 ticks is taken as long enough for any fade to reach its target within 0.002.
        tick(400);
        StormSoundInstance s = playing();
        // Also 0 when a sound has faded out completely but not yet stopped.
        return s == null ? 0f : s.volume();
    }

    @Test
    void stormPlaysFadesSwitchesAndStops() {
        mc.f_91073_.setWeather(true, true);
        tick(1);
        StormSoundInstance storm = playing();
        assertTrue(is(storm, ModSounds.SNOWSTORM), String.valueOf(storm));
        float first = storm.volume();
        tick(20);
        assertSame(storm, playing());
        // The first volume is below the target, so the sound fades in from its start rather than
        // starting at full volume.
        assertTrue(storm.volume() > first); // fading up toward 1
        // a roof: the kind changes, the storm sound is replaced by muffled wind
        mc.f_91073_.m_7731_(mc.f_91074_.m_20183_().m_7494_().m_7494_(), Blocks.f_50354_.m_49966_(), 3);
        tick(1);
        // The same tick stops the old instance and starts a new one of the other kind; an instance
        // never changes its sound.
        assertTrue(storm.m_7801_());
        assertTrue(is(playing(), ModSounds.WIND_MUFFLED));
        // another dimension: stopped
        mc.f_91073_ = new ClientLevel(Level.f_46429_);
        tick(1);
        assertNull(playing());
    }

    @Test
    void soundAndVolumeByPlaceAndWeather() {
        BlockPos feet = mc.f_91074_.m_20183_();
        // open sky: the storm, loudest
        assertEquals(1.0f, settled(true, true), 0.002f);
        assertEquals(0.75f, settled(true, false), 0.002f);
        assertEquals(0.25f, settled(false, false), 0.002f);
        assertTrue(is(playing(), ModSounds.SNOWSTORM));
        // under a roof above y 32: muffled
        mc.f_91073_.m_7731_(feet.m_7494_().m_7494_(), Blocks.f_50354_.m_49966_(), 3); // over the head
        // Muffled targets are 0.6, 0.45 and 0.3. They lie closer together, and clear weather is
        // louder here than under open sky.
        assertEquals(0.6f, settled(true, true), 0.002f);
        assertEquals(0.45f, settled(true, false), 0.002f);
        assertEquals(0.3f, settled(false, false), 0.002f);
        assertTrue(is(playing(), ModSounds.WIND_MUFFLED));
        // deep underground (below y 32, no sky, a high ceiling): distant wind fading out, then silence
        mc.f_91074_.m_6034_(0.5, 20, 0.5);
        mc.f_91073_.m_7731_(new BlockPos(0, 24, 0), Blocks.f_50354_.m_49966_(), 3);
        mc.f_91073_.setWeather(true, true);
        // A single tick shows the distant wind before it fades.
        tick(1);
        assertTrue(is(playing(), ModSounds.WIND_DISTANT));
        // Exactly 0: the fade reaches zero rather than only approaching it.
        assertEquals(0f, settled(true, true));
        // the End under open sky: distant wind, by the weather
        mc.f_91073_ = new ClientLevel(Level.f_46430_);
        mc.f_91074_.m_6034_(0.5, 64, 0.5);
        // The same 0.75 as rain under open sky in the overworld, though the sound is distant wind.
        assertEquals(0.75f, settled(true, false), 0.002f);
        assertTrue(is(playing(), ModSounds.WIND_DISTANT));
    }
}
