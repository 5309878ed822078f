// Stand-in for Minecraft's SimpleSoundInstance: only the factories Pagophobia calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, boolean looping,
                               SoundInstance.Attenuation attenuation, boolean relative) {
        super(sound, source, SoundInstance.m_235150_());
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119578_ = looping;
        this.f_119580_ = attenuation;
        this.f_119582_ = relative;
    }

    /** forMusic: music, not looping, not placed in the world. */
    public static SimpleSoundInstance m_119745_(SoundEvent sound) {
        return new SimpleSoundInstance(sound, SoundSource.MUSIC, 1.0F, 1.0F, false, SoundInstance.Attenuation.NONE, true);
    }

    /** forUI: a user-interface sound with the given pitch. */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, SoundSource.MASTER, 0.25F, pitch, false, SoundInstance.Attenuation.NONE, true);
    }
}
