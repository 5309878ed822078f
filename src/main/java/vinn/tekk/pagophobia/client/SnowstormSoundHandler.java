/*
 * Drives a single looping wind or storm sound on the client from the player's surroundings. At
 * each tick end, everything stops outside the two handled dimensions. Inside them a target volume
 * comes from shelter, sky access, height and two level checks, and the played volume eases toward
 * it. updateSounds then picks the sound, starting a new StormSoundInstance when the choice changes
 * or the old one is gone. currentStormSound and currentSoundType carry this between ticks.
 */
package vinn.tekk.pagophobia.client;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.mechanics.heat.TemperatureSource;
import vinn.tekk.pagophobia.registry.ModSounds;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class SnowstormSoundHandler {

    private static final RegistryObject<SoundEvent> STORM_SOUND = ModSounds.SNOWSTORM;
    private static final RegistryObject<SoundEvent> WIND_MUFFLED = ModSounds.WIND_MUFFLED;
    private static final RegistryObject<SoundEvent> WIND_DISTANT = ModSounds.WIND_DISTANT;

    private static StormSoundInstance currentStormSound = null;
    private static RegistryObject<SoundEvent> currentSoundType = null;

    private static float currentVolume = 0.0f;
    private static float targetVolume = 0.0f;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Level level = mc.f_91073_;
        if (level.m_46472_() != Level.f_46428_ && level.m_46472_() != Level.f_46430_) {
            stopAllSounds();
            return;
        }

        targetVolume = calculateTargetVolume(mc);

        float lerpSpeed = 0.02f;
        // Closes 2% of the remaining gap per tick. From 0 toward 1.0 the volume goes 0.02, then
        // 0.0396. From 1.0 toward 0 it drops below 0.01 after about 228 ticks.
        currentVolume = currentVolume + (targetVolume - currentVolume) * lerpSpeed;

        updateSounds(mc, level);
    }

    private static float calculateTargetVolume(Minecraft mc) {
        Level level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null) return 0f;

        boolean inside = TemperatureSource.isEnclosedSpace(level, mc.f_91074_.m_20183_());
        boolean canSeeSky = level.m_45527_(mc.f_91074_.m_20183_());
        int y = mc.f_91074_.m_20183_().m_123342_();

        // Underground with no sky: silent
        if (!canSeeSky && y < 32) return 0f;

        // The silent case has already returned, so y < 32 here implies sky access and the test
        // reduces to outside with sky. The quiet outdoor value 0.25 is below the sheltered 0.3.
        if (!inside && (canSeeSky || y < 32)) {
            if (level.m_46470_()) return 1.0f;
            else if (level.m_46471_()) return 0.75f;
            else return 0.25f;
        } else {
            if (level.m_46470_()) return 0.6f;
            else if (level.m_46471_()) return 0.45f;
            else return 0.3f;
        }
    }

    private static void updateSounds(Minecraft mc, Level level) {
        boolean inside = TemperatureSource.isEnclosedSpace(level, mc.f_91074_.m_20183_());
        boolean canSeeSky = level.m_45527_(mc.f_91074_.m_20183_());
        int y = mc.f_91074_.m_20183_().m_123342_();

        RegistryObject<SoundEvent> soundToUse;

        // Order matters: roofed above y 32 and enclosed both give the muffled sound. The
        // underground branch only applies while the volume is still fading out, since its target
        // is 0.
        if (!canSeeSky && y >= 32) {
            soundToUse = WIND_MUFFLED;
        } else if (inside) {
            soundToUse = WIND_MUFFLED;
        } else if (!canSeeSky && y < 32) {
            soundToUse = WIND_DISTANT;
        } else if (level.m_46472_() == Level.f_46430_) {
            soundToUse = WIND_DISTANT;
        } else {
            soundToUse = STORM_SOUND;
        }

        // Below 0.01 the sound is stopped instead of played near-silently, and a new one starts
        // once the eased volume climbs back.
        if (currentVolume < 0.01f) {
            stopAllSounds();
            return;
        }

        boolean typeChanged = (currentSoundType != soundToUse);

        // Testuj, zda je starý zvuk stále aktivní v manageru
        boolean soundDead = (currentStormSound == null || currentStormSound.m_7801_() || !mc.m_91106_().m_120403_(currentStormSound));

        // A new instance starts at the current volume when the choice changed or the old one is
        // stopped or no longer active. Otherwise only its volume changes, so the loop is not
        // restarted every tick.
        if (typeChanged || soundDead) {
            stopAllSounds();
            currentStormSound = new StormSoundInstance(soundToUse.get(), currentVolume, 1.0f);
            currentSoundType = soundToUse;
            mc.m_91106_().m_120367_(currentStormSound);
        } else {
            currentStormSound.setVolume(currentVolume);
        }
    }

    private static void stopAllSounds() {
        // Clearing the type forces the next updateSounds to start a fresh instance, even when an
        // already stopped reference is kept.
        if (currentStormSound != null && !currentStormSound.m_7801_()) {
            currentStormSound.stopSound();
            currentStormSound = null;
        }
        currentSoundType = null;
    }
}
