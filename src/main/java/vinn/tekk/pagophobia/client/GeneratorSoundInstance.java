package vinn.tekk.pagophobia.client;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;

import vinn.tekk.pagophobia.registry.ModSounds;

/**
 * Custom sound instance for generator that tracks a position.
 */
public class GeneratorSoundInstance extends AbstractTickableSoundInstance {

    private final BlockPos pos;
    /**
     * Nothing resets this flag, so once stopped an instance cannot play again. A new instance is
     * needed to resume.
     */
    private boolean stopped = false;

    public GeneratorSoundInstance(BlockPos pos, float initialPitch) {
        super(ModSounds.GENERATOR_RUNNING.get(), SoundSource.BLOCKS, SoundInstance.m_235150_());
        this.pos = pos;

        // Position at the generator location
        this.f_119575_ = pos.m_123341_() + 0.5; // x
        this.f_119576_ = pos.m_123342_() + 0.5; // y
        this.f_119577_ = pos.m_123343_() + 0.5; // z

        // Sound settings
        this.f_119578_ = true; // Loop
        this.f_119579_ = 0; // Repeat delay
        // This is only the starting volume. setVolume can change it later.
        this.f_119573_ = 0.1F; // Very low volume
        this.f_119574_ = initialPitch;
        this.f_119582_ = false;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
    }

    @Override
    public void m_7788_() {
        // Check if stopped
        if (this.stopped) {
            this.m_119609_(); // Stop the sound
        }
    }

    /**
     * Updates the pitch of this sound instance.
     */
    public void setPitch(float pitch) {
        this.f_119574_ = pitch;
    }

    public void setVolume(float volume) {
        this.f_119573_ = volume;
    }

    /**
     * Stops this sound instance.
     */
    public void stopSound() {
        // This only sets the flag. The stop takes effect when m_7788_ next runs, not here.
        this.stopped = true;
    }

    @Override
    public boolean m_7801_() {
        return this.stopped;
    }
}
