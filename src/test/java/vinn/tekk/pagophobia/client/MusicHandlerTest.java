/*
 * Sends play requests to the sound manager and ticks the client. It checks that vanilla music is
 * cancelled, that other sounds pass, and that the mod's own music starts after a delay of 6000
 * ticks, from a pool chosen by dimension.
 */
package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.registry.ModSounds;

/** PagophobiaMusicHandler through PlaySoundEvent and client ticks. */
class MusicHandlerTest extends GridFixture {
    /**
     * The wait in client ticks before new music starts, counted from the end of the last track.
     */
    private static final int DELAY = 6000;
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Music is told apart from everything else the manager has played by its sound source.
     */
    private List<SoundInstance> music() {
        return mc.m_91106_().played.stream().filter(s -> s.m_8070_() == SoundSource.MUSIC).toList();
    }

    /** Ticks until a new music starts (at most max ticks); returns it, or null. */
    private SoundInstance nextMusic(int max) {
        // Only sounds added after this count are new, so the first new one sits at index before.
        int before = music().size();
        for (int i = 0; i < max; i++) {
            mc.tick();
            if (music().size() > before) return music().get(before);
        }
        return null;
    }

    private static ResourceLocation id(net.minecraftforge.registries.RegistryObject<net.minecraft.sounds.SoundEvent> s) {
        return s.get().m_11660_();
    }

    @Test
    void vanillaMusicIsReplacedByTheModsAfterTheDelay() {
        // The same event is requested twice: first as music, which the handler cancels, then as a
        // plain sound, which plays.
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119745_(SoundEvents.f_11671_));
        SoundInstance click = SimpleSoundInstance.m_119752_(SoundEvents.f_11671_, 1f);
        mc.m_91106_().m_120367_(click);
        assertTrue(music().isEmpty()); // vanilla music cancelled
        assertTrue(mc.m_91106_().m_120403_(click)); // other vanilla sounds play
        SoundInstance first = nextMusic(DELAY);
        assertNotNull(first);
        assertEquals(id(ModSounds.MUSIC_OVERWORLD), first.m_7904_());
        // No new music starts while the first track is still playing, even past the delay.
        assertNull(nextMusic(DELAY + 100)); // not while one is playing
        mc.m_91106_().stop(first); // it ends
        // Once the track ends the wait starts over: DELAY - 1 ticks bring nothing, and the next
        // tick starts the overworld track.
        assertNull(nextMusic(DELAY - 1));
        assertEquals(id(ModSounds.MUSIC_OVERWORLD), nextMusic(1).m_7904_());
    }

    @Test
    void musicPoolByDimension() {
        // Stopping the first track at once leaves the timer at zero, so each dimension's track
        // comes exactly DELAY ticks later.
        mc.m_91106_().stop(nextMusic(DELAY)); // the timer is now 0
        mc.f_91073_ = new ClientLevel(Level.f_46429_);
        SoundInstance nether = nextMusic(DELAY);
        assertEquals(id(ModSounds.MUSIC_NETHER), nether.m_7904_());
        mc.m_91106_().stop(nether);
        mc.f_91073_ = new ClientLevel(Level.f_46430_);
        assertEquals(id(ModSounds.MUSIC_END), nextMusic(DELAY).m_7904_());
    }
}
