// Stand-in for Minecraft's SoundManager: keeps what plays and answers isActive (no sound output).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    /** Every sound that started playing, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    /**
     * play: posts PlaySoundEvent; the sound the listeners leave (null = none) starts playing.
     * A tickable sound that is already stopped does not start, like the game.
     */
    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance result = event.getSound();
        if (result == null) return;
        if (result instanceof TickableSoundInstance t && t.m_7801_()) return;
        played.add(result);
        if (!active.contains(result)) active.add(result);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        // Sounds stay active until stop or stopAll; the game ends them when their audio finishes.
        return active.contains(sound);
    }

    /** Host: one client tick: tickable sounds tick, stopped ones end. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(active)) {
            if (sound instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) active.remove(sound);
            }
        }
    }

    /** Host: a sound ends (e.g. the music finished). */
    public void stop(SoundInstance sound) {
        active.remove(sound);
    }

    /** Host: every sound ends. */
    public void stopAll() {
        active.clear();
    }

    /** Host: the sounds playing now. */
    public List<SoundInstance> active() {
        return List.copyOf(active);
    }
}
