// Stand-in for Minecraft's SoundInstance: a sound asked to play (no sound output).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    /** getLocation */
    ResourceLocation m_7904_();

    /** getSource */
    SoundSource m_8070_();

    /** createUnseededRandom */
    static RandomSource m_235150_() {
        return RandomSource.create();
    }
}
