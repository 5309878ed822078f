/*
 * Weather-source sound with no attenuation whose volume can change after it starts. stopSound sets
 * a flag that makes each tick call m_119609_ and makes m_7801_ report true, which
 * SnowstormSoundHandler reads to decide on a restart.
 */
package vinn.tekk.pagophobia.client;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class StormSoundInstance extends AbstractTickableSoundInstance {

    private boolean stopped = false;

    public StormSoundInstance(SoundEvent soundEvent, float volume, float pitch) {
        super(soundEvent, SoundSource.WEATHER, SoundInstance.m_235150_());

        this.f_119578_ = true;
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119575_ = 0.0D;
        this.f_119576_ = 0.0D;
        this.f_119577_ = 0.0D;
    }

    @Override
    public void m_7788_() {
        if (stopped) {
            this.m_119609_();
        }
    }

    /**
     * Changes the running instance, which lets the handler fade without restarting.
     */
    public void setVolume(float volume) {
        this.f_119573_ = volume;
    }

    public void stopSound() {
        this.stopped = true;
    }

    @Override
    public boolean m_7801_() {
        return stopped;
    }
}
