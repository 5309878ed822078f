/*
 * Builds a Cloth Config screen that shows every Pagophobia setting in five categories and writes
 * edits back into the Forge specs. Each entry opens with the cached value from PagophobiaConfig
 * rather than reading the spec, and its save consumer sets both the spec value and that cached
 * field, so the rest of the mod sees the change without waiting for a config reload. After the
 * entries are saved, the saving runnable writes both specs to disk. Defaults, bounds and overlay
 * choices here are typed again by hand and must stay equal to those in PagophobiaConfig.
 */
package vinn.tekk.pagophobia.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Config screen using Cloth Config.
 * Provides a GUI for all mod settings.
 */
public class PagophobiaConfigScreen {

    /**
     * Returns a new screen on each call; parent is the screen Cloth Config returns to when this
     * one closes.
     */
    public static Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.m_237115_("config.pagophobia.title"))
            .setDefaultBackgroundTexture(
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/block/packed_ice.png")
            );

        // One entry builder serves every field below; each chain ends in build, which yields the
        // entry added to its category.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // ==================== Heat Category ====================
        ConfigCategory heat = builder.getOrCreateCategory(Component.m_237115_("config.pagophobia.heat"));
        
        // Limits the field to 0.5 through 2.0 with default 1.0, matching the range defineInRange
        // gives heatDrainMultiplier.
        heat.addEntry(entryBuilder
            .startDoubleField(Component.m_237115_("config.pagophobia.heat.drain"), PagophobiaConfig.heatDrainMultiplierValue)
            .setDefaultValue(1.0)
            .setMin(0.5)
            .setMax(2.0)
            .setTooltip(Component.m_237115_("config.pagophobia.heat.drain.tooltip"))
            .setSaveConsumer(val -> {
                // Setting the spec changes the value in memory; the file itself is written by the
                // saving runnable at the end.
                PagophobiaConfig.heatDrainMultiplier.set(val);
                PagophobiaConfig.heatDrainMultiplierValue = val;
            })
            .build());

        // ==================== Weather Category ====================
        ConfigCategory weather = builder.getOrCreateCategory(Component.m_237115_("config.pagophobia.weather"));
        
        // Both storm fields use 1 to 60 minutes, as in the spec, with defaults of 5 and 8.
        weather.addEntry(entryBuilder
            .startIntField(Component.m_237115_("config.pagophobia.weather.interval"), PagophobiaConfig.stormIntervalMinutesValue)
            .setDefaultValue(5)
            .setMin(1)
            .setMax(60)
            .setTooltip(Component.m_237115_("config.pagophobia.weather.interval.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.stormIntervalMinutes.set(val);
                PagophobiaConfig.stormIntervalMinutesValue = val;
            })
            .build());

        weather.addEntry(entryBuilder
            .startIntField(Component.m_237115_("config.pagophobia.weather.duration"), PagophobiaConfig.stormDurationMinutesValue)
            .setDefaultValue(8)
            .setMin(1)
            .setMax(60)
            .setTooltip(Component.m_237115_("config.pagophobia.weather.duration.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.stormDurationMinutes.set(val);
                PagophobiaConfig.stormDurationMinutesValue = val;
            })
            .build());

        // ==================== Mobs Category ====================
        ConfigCategory mobs = builder.getOrCreateCategory(Component.m_237115_("config.pagophobia.mobs"));
        
        // Toggles here default to true, matching each define call in PagophobiaConfig.
        mobs.addEntry(entryBuilder
            .startBooleanToggle(Component.m_237115_("config.pagophobia.mobs.hostile"), PagophobiaConfig.passiveMobsHostileValue)
            .setDefaultValue(true)
            .setTooltip(Component.m_237115_("config.pagophobia.mobs.hostile.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.passiveMobsHostile.set(val);
                PagophobiaConfig.passiveMobsHostileValue = val;
            })
            .build());

        // ==================== Compatibility Category ====================
        ConfigCategory compat = builder.getOrCreateCategory(Component.m_237115_("config.pagophobia.compat"));
        
        compat.addEntry(entryBuilder
            .startBooleanToggle(Component.m_237115_("config.pagophobia.compat.snow"), PagophobiaConfig.enableSnowMixinValue)
            .setDefaultValue(true)
            .setTooltip(Component.m_237115_("config.pagophobia.compat.snow.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.enableSnowMixin.set(val);
                PagophobiaConfig.enableSnowMixinValue = val;
            })
            .build());

        // ==================== Client Category ====================
        ConfigCategory client = builder.getOrCreateCategory(Component.m_237115_("config.pagophobia.client"));
        
        // Client toggles change CLIENT_SPEC values, except the update checker below.
        client.addEntry(entryBuilder
            .startBooleanToggle(Component.m_237115_("config.pagophobia.client.heat_hud"), PagophobiaConfig.showHeatHUDValue)
            .setDefaultValue(true)
            .setTooltip(Component.m_237115_("config.pagophobia.client.heat_hud.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.showHeatHUD.set(val);
                PagophobiaConfig.showHeatHUDValue = val;
            })
            .build());

        client.addEntry(entryBuilder
            .startBooleanToggle(Component.m_237115_("config.pagophobia.client.gen_sounds"), PagophobiaConfig.enableGeneratorSoundsValue)
            .setDefaultValue(true)
            .setTooltip(Component.m_237115_("config.pagophobia.client.gen_sounds.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.enableGeneratorSounds.set(val);
                PagophobiaConfig.enableGeneratorSoundsValue = val;
            })
            .build());

        // The update-checker toggle sits in the client category, but its spec value lives in
        // COMMON_SPEC; because the saving runnable saves both specs, the change is still written.
        client.addEntry(entryBuilder
            .startBooleanToggle(Component.m_237115_("config.pagophobia.client.update"), PagophobiaConfig.enableUpdateCheckerValue)
            .setDefaultValue(true)
            .setTooltip(Component.m_237115_("config.pagophobia.client.update.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.enableUpdateChecker.set(val);
                PagophobiaConfig.enableUpdateCheckerValue = val;
            })
            .build());

        // Heat Overlay Style (dropdown)
        String[] overlayOptions = {"OVERLAY", "TEXT", "BOTH", "NONE"};
        // The selector offers only the four styles in overlayOptions and starts at the cached
        // style; the chosen string is stored unchanged in the spec.
        client.addEntry(entryBuilder
            .startSelector(Component.m_237115_("config.pagophobia.client.overlay"), 
                overlayOptions, 
                PagophobiaConfig.heatOverlayStyleValue)
            .setDefaultValue("BOTH")
            .setTooltip(Component.m_237115_("config.pagophobia.client.overlay.tooltip"))
            .setSaveConsumer(val -> {
                PagophobiaConfig.heatOverlayStyle.set(val);
                PagophobiaConfig.heatOverlayStyleValue = val;
            })
            .build());

        // Save settings
        builder.setSavingRunnable(() -> {
            // Saves the common spec first, then the client spec; both are saved on every save,
            // even when only one category changed.
            PagophobiaConfig.COMMON_SPEC.save();
            PagophobiaConfig.CLIENT_SPEC.save();
        });

        // Returns the finished screen for the caller to display.
        return builder.build();
    }
}
