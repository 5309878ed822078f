/*
 * Declares Pagophobia's settings as two Forge config specs, one common and one client, built once
 * in a static initializer, and keeps a plain cached field for each setting. When Forge fires a
 * ModConfigEvent, onLoad copies every spec value into its cached field, so the cached fields start
 * at the same defaults the specs define and then follow whatever the config files hold. Code that
 * changes a setting at runtime must update both the spec value and its cached field, as the config
 * screen does.
 */
package vinn.tekk.pagophobia.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import vinn.tekk.pagophobia.Pagophobia;

/**
 * Configuration options for Pagophobia.
 * Allows players to customize gameplay balance via config file.
 */
@Mod.EventBusSubscriber(modid = "pagophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class PagophobiaConfig {

    /**
     * Holds the heat, weather, mobs, compatibility and updates sections; it is assigned only
     * inside the static block below.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    
    // Heat/Temperature settings
    public static ForgeConfigSpec.DoubleValue heatDrainMultiplier;
    
    // Weather settings
    public static ForgeConfigSpec.IntValue stormIntervalMinutes;
    public static ForgeConfigSpec.IntValue stormDurationMinutes;
    
    // Compatibility settings
    public static ForgeConfigSpec.BooleanValue enableSnowMixin;
    
    // Mob settings
    public static ForgeConfigSpec.BooleanValue passiveMobsHostile;
    
    // Update settings
    public static ForgeConfigSpec.BooleanValue enableUpdateChecker;

    /**
     * Holds only the hud settings, including the nested overlay and sound sections.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;

    // Client settings
    public static ForgeConfigSpec.BooleanValue showHeatHUD;
    public static ForgeConfigSpec.BooleanValue enableGeneratorSounds;
    public static ForgeConfigSpec.ConfigValue<String> heatOverlayStyle;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Heat Settings
        builder.push("heat");
        // Forge accepts only values from 0.5 to 2.0 here, with 1.0 as the default; the config
        // screen repeats these bounds by hand.
        heatDrainMultiplier = builder
            .comment("Multiplier for body heat drain rate (0.5 = slower, 2.0 = faster)")
            .defineInRange("heatDrainMultiplier", 1.0, 0.5, 2.0);
        builder.pop();

        // Weather Settings
        builder.push("weather");
        // Both storm settings range from 1 to 60 minutes, defaulting to 5 minutes between storms
        // and 8 minutes per storm.
        stormIntervalMinutes = builder
            .comment("Minutes between thunderstorms in the Fimbulwinter")
            .defineInRange("stormIntervalMinutes", 5, 1, 60);
        stormDurationMinutes = builder
            .comment("Duration of thunderstorms in minutes")
            .defineInRange("stormDurationMinutes", 8, 1, 60);
        builder.pop();

        // Mob Settings
        builder.push("mobs");
        passiveMobsHostile = builder
            .comment("Whether frostbitten passive mobs (cows, pigs, sheep, etc.) are hostile. " +
                    "false = they act like vanilla passive mobs")
            .define("passiveMobsHostile", true);
        builder.pop();

        // Compatibility Settings
        builder.push("compatibility");
        enableSnowMixin = builder
            .comment("Enable the snow particle speed mixin. Disable if causing issues with other mods.")
            .define("enableSnowMixin", true);
        builder.pop();

        // Update Settings
        builder.push("updates");
        enableUpdateChecker = builder
            .comment("Check for mod updates on the main menu. Requires internet connection.")
            .define("enableUpdateChecker", true);
        builder.pop();

        // Every push above is matched by a pop before this build, so each common setting sits in
        // its own top-level section.
        COMMON_SPEC = builder.build();

        // Client only
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        
        clientBuilder.push("hud");
        showHeatHUD = clientBuilder
            .comment("Show body heat HUD overlay")
            .define("showHeatHUD", true);
        
        // Pushed while hud is still open, so this value's path is
        // hud.heatOverlay.heatOverlayStyle; the pop below returns to hud, not to the root.
        clientBuilder.push("heatOverlay");
        heatOverlayStyle = clientBuilder
            .comment("Heat warning style: 'OVERLAY' for screen tint, 'TEXT' for simple text warning, 'BOTH' for both, 'NONE' to disable")
            .define("heatOverlayStyle", "BOTH");
        clientBuilder.pop();
        
        // Also nested under hud, giving hud.sounds.enableGeneratorSounds; hud itself is never
        // popped before the build.
        clientBuilder.push("sounds");
        enableGeneratorSounds = clientBuilder
            .comment("Enable generator running sounds")
            .define("enableGeneratorSounds", true);
        clientBuilder.pop();
        
        CLIENT_SPEC = clientBuilder.build();
    }

    // Cached values
    public static double heatDrainMultiplierValue = 1.0;
    public static boolean showHeatHUDValue = true;
    public static int stormIntervalMinutesValue = 5;
    public static int stormDurationMinutesValue = 8;
    public static String heatOverlayStyleValue = "BOTH";
    public static boolean enableGeneratorSoundsValue = true;
    public static boolean enableSnowMixinValue = true;
    public static boolean passiveMobsHostileValue = true;
    public static boolean enableUpdateCheckerValue = true;

    /**
     * Runs for any ModConfigEvent and reads all nine values from both specs, whichever config
     * fired. The reads go common first, then client, so if a client value is not ready and get
     * throws IllegalStateException, the common fields already copied keep their new values while
     * the rest keep their earlier ones, which start as the declared defaults.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        try {
            heatDrainMultiplierValue = heatDrainMultiplier.get();
            stormIntervalMinutesValue = stormIntervalMinutes.get();
            stormDurationMinutesValue = stormDurationMinutes.get();
            enableSnowMixinValue = enableSnowMixin.get();
            passiveMobsHostileValue = passiveMobsHostile.get();
            enableUpdateCheckerValue = enableUpdateChecker.get();
            showHeatHUDValue = showHeatHUD.get();
            heatOverlayStyleValue = heatOverlayStyle.get();
            enableGeneratorSoundsValue = enableGeneratorSounds.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet, use defaults
            Pagophobia.LOGGER.warn("[Pagophobia] Config not fully loaded yet, using defaults");
        }
    }
}
