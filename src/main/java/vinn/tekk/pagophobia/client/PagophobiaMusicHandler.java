package vinn.tekk.pagophobia.client;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.registry.ModSounds;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class PagophobiaMusicHandler {

    private static final Random RANDOM = new Random();
    private static SoundInstance currentMusic = null;
    private static int musicTimer = 0;
    /**
     * Counted in client ticks: at 20 ticks per second, 6000 is five minutes.
     */
    private static final int MUSIC_DELAY = 6000;

    // Music pools from ModSounds
    private static final List<RegistryObject<SoundEvent>> OVERWORLD_MUSIC = List.of(
            ModSounds.MUSIC_OVERWORLD
    );

    private static final List<RegistryObject<SoundEvent>> NETHER_MUSIC = List.of(
            ModSounds.MUSIC_NETHER
    );

    private static final List<RegistryObject<SoundEvent>> END_MUSIC = List.of(
            ModSounds.MUSIC_END
    );

    /**
     * Intercept vanilla music events to customize which music plays
     */
    @SubscribeEvent
    public static void onSoundPlay(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();

        if (sound != null && sound.m_8070_() == SoundSource.MUSIC) {
            // Check if this is vanilla music by looking at the sound location
            ResourceLocation loc = sound.m_7904_();
            // Every music sound in the minecraft namespace is cancelled. Custom tracks escape this
            // only if their location uses another namespace.
            if (loc.m_135827_().equals("minecraft")) {
                // Cancel vanilla music, we'll play our own
                event.setSound(null);
            }
        }
    }

    /**
     * Update music timer and play custom music based on dimension
     * Called from the client tick handler below
     */
    public static void clientTick() {

        Minecraft mc = Minecraft.m_91087_();

        // Stop if no player or no level
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            // Returning here leaves musicTimer and currentMusic untouched, so the countdown
            // resumes where it was after rejoining a world.
            return;
        }

        // Check if music is finished
        if (currentMusic != null && !mc.m_91106_().m_120403_(currentMusic)) {
            // The reference is dropped once the sound manager stops reporting the sound as active,
            // which lets the timer run again.
            currentMusic = null;
        }

        // If music is playing, don't start new music
        if (currentMusic != null) {
            return;
        }

        // Increment timer and check if it's time for music
        musicTimer++;
        if (musicTimer < MUSIC_DELAY) {
            return;
        }

        // Reset timer
        musicTimer = 0;

        // Get appropriate music pool based on dimension
        List<RegistryObject<SoundEvent>> pool;
        // Any dimension matching neither key falls back to OVERWORLD_MUSIC.
        if (mc.f_91073_.m_46472_() == Level.f_46429_) {
            pool = NETHER_MUSIC;
        } else if (mc.f_91073_.m_46472_() == Level.f_46430_) {
            pool = END_MUSIC;
        } else {
            pool = OVERWORLD_MUSIC;
        }

        // Don't play if pool is empty
        if (pool.isEmpty()) {
            // The timer is already reset at this point, so an empty pool only retries after
            // another full MUSIC_DELAY.
            return;
        }

        // Pick random music and play it
        SoundEvent selected = pool.get(RANDOM.nextInt(pool.size())).get();
        currentMusic = SimpleSoundInstance.m_119745_(selected);
        mc.m_91106_().m_120367_(currentMusic);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Without the phase check this would run at both START and END, doubling the timer's
        // speed.
        if (event.phase == TickEvent.Phase.END) {
            clientTick();
        }
    }
}
