/*
 * Registers the mod's sound events on one Forge deferred register: a machine sound, weather and
 * ambient sounds, and one music track per dimension. Each supplier builds its SoundEvent from a
 * pagophobia ResourceLocation whose path equals the registry path, so the registry id and the
 * sound's own location match. Nothing is registered unless register attaches SOUNDS to the mod
 * event bus.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
   /**
    * Dotted paths such as weather.snowstorm are valid because ResourceLocation paths accept dots.
    * They are single ids, not nested folders.
    */
   public static final DeferredRegister<SoundEvent> SOUNDS =
           DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "pagophobia");

   // Machine Sounds
   public static final RegistryObject<SoundEvent> GENERATOR_RUNNING = SOUNDS.register(
           "generator_running",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "generator_running")
           )
   );

   // Weather & Ambient Sounds
   public static final RegistryObject<SoundEvent> SNOWSTORM = SOUNDS.register(
           "weather.snowstorm",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "weather.snowstorm")
           )
   );

   /**
    * The path string appears twice, as the registry path and inside the ResourceLocation, and the
    * two must be changed together to keep the ids matching.
    */
   public static final RegistryObject<SoundEvent> WIND_MUFFLED = SOUNDS.register(
           "weather.wind_muffled",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "weather.wind_muffled")
           )
   );

   public static final RegistryObject<SoundEvent> WIND_DISTANT = SOUNDS.register(
           "weather.wind_distant",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "weather.wind_distant")
           )
   );

   // Dimension Music
   public static final RegistryObject<SoundEvent> MUSIC_OVERWORLD = SOUNDS.register(
           "music.overworld",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "music.overworld")
           )
   );

   public static final RegistryObject<SoundEvent> MUSIC_NETHER = SOUNDS.register(
           "music.nether",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "music.nether")
           )
   );

   public static final RegistryObject<SoundEvent> MUSIC_END = SOUNDS.register(
           "music.end",
           () -> SoundEvent.m_262824_(
                   ResourceLocation.fromNamespaceAndPath("pagophobia", "music.end")
           )
   );

   /**
    * Without this call SOUNDS stays empty, every suppliers above is never run, and get() on any
    * field here fails.
    */
   public static void register(IEventBus bus) {
      SOUNDS.register(bus);
   }
}
