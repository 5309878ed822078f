/*
 * Drives the config screen inside a test server. open asks the mod loading context for the
 * registered screen factory and shows its screen over the current one. entries flattens the
 * screen's categories into one map keyed by entry name, collecting category keys on the side, and
 * type writes a value into one entry as a user would. The tests type values, press the screen's
 * buttons and check both the spec values and the cached ...Value fields. Each test that writes
 * restores both through defaults in a finally block before stopping the server.
 */
package vinn.tekk.pagophobia.config;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.config.PagophobiaConfig.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** The mod list's config button: the factory from client setup opens the Cloth Config screen; saving writes the config. */
class ConfigScreenTest {

    /** What the mod list's config button does: the registered factory makes the screen over the open one. */
    static ClothConfigScreen open(Minecraft mc) {
        // orElseThrow fails the test at once when no config screen factory was registered.
        ConfigScreenHandler.ConfigScreenFactory factory =
                ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow();
        // The factory is handed the screen open right now, which becomes the new screen's parent;
        // the first test checks this with assertSame.
        mc.m_91152_(factory.screenFunction().apply(mc, mc.f_91080_));
        // Returns what m_91152_ left in f_91080_, and fails if that is not a Cloth Config screen.
        return assertInstanceOf(ClothConfigScreen.class, mc.f_91080_);
    }

    /** Entries by their name key, categories by theirs. */
    static Map<String, AbstractConfigListEntry<?>> entries(ClothConfigScreen screen, List<String> categories) {
        // LinkedHashMap keeps the screen's order, category by category and entry by entry, so a
        // test can compare keySet with an ordered list. A repeated name key would keep its first
        // position but hold the last entry.
        Map<String, AbstractConfigListEntry<?>> out = new LinkedHashMap<>();
        for (ConfigCategory c : screen.getCategories()) {
            // Category keys are added to the caller's list as a side effect, so that list must be
            // mutable.
            categories.add(c.getCategoryKey().getString());
            for (AbstractConfigListEntry<?> e : c.getEntries()) out.put(e.getFieldName().getString(), e);
        }
        return out;
    }

    /**
     * The cast cannot be checked at runtime, so the value must match the entry's type. The key
     * gets the prefix here: heat.drain becomes config.pagophobia.heat.drain, and an unknown key
     * gives null and a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    static <T> void type(Map<String, AbstractConfigListEntry<?>> entries, String key, T value) {
        ((AbstractConfigListEntry<T>) entries.get("config.pagophobia." + key)).setValue(value);
    }

    /**
     * Each spec value and its cached field are set to the same default together, then both specs
     * are saved, so later tests start from defaults whatever this test typed.
     */
    static void defaults() {
        heatDrainMultiplier.set(heatDrainMultiplierValue = 1.0);
        stormIntervalMinutes.set(stormIntervalMinutesValue = 5);
        stormDurationMinutes.set(stormDurationMinutesValue = 8);
        passiveMobsHostile.set(passiveMobsHostileValue = true);
        enableSnowMixin.set(enableSnowMixinValue = true);
        showHeatHUD.set(showHeatHUDValue = true);
        enableGeneratorSounds.set(enableGeneratorSoundsValue = true);
        enableUpdateChecker.set(enableUpdateCheckerValue = true);
        heatOverlayStyle.set(heatOverlayStyleValue = "BOTH");
        COMMON_SPEC.save();
        CLIENT_SPEC.save();
    }

    @Test
    void configButtonOpensTheClothScreenAndSaveWritesBothSpecs() {
        MinecraftServer server = TestHost.server();
        try {
            Minecraft mc = Minecraft.m_91087_();
            Screen parent = mc.f_91080_;
            // Two values are moved off their defaults first, so the check that entries show the
            // current values cannot pass just by showing defaults.
            stormIntervalMinutes.set(stormIntervalMinutesValue = 7);
            enableSnowMixin.set(enableSnowMixinValue = false);
            // Each row holds the entry key suffix, the value to type, the spec value it should
            // write and a supplier of the cached field. The supplier is needed because the fields
            // are reassigned, so they must be read when asserting, not captured now.
            Object[][] typed = {{"heat.drain", 1.75, heatDrainMultiplier, (Supplier<?>) () -> heatDrainMultiplierValue},
                    {"weather.interval", 12, stormIntervalMinutes, (Supplier<?>) () -> stormIntervalMinutesValue},
                    {"weather.duration", 20, stormDurationMinutes, (Supplier<?>) () -> stormDurationMinutesValue},
                    {"mobs.hostile", false, passiveMobsHostile, (Supplier<?>) () -> passiveMobsHostileValue},
                    {"compat.snow", true, enableSnowMixin, (Supplier<?>) () -> enableSnowMixinValue},
                    {"client.heat_hud", false, showHeatHUD, (Supplier<?>) () -> showHeatHUDValue},
                    {"client.gen_sounds", false, enableGeneratorSounds, (Supplier<?>) () -> enableGeneratorSoundsValue},
                    {"client.update", false, enableUpdateChecker, (Supplier<?>) () -> enableUpdateCheckerValue},
                    {"client.overlay", "TEXT", heatOverlayStyle, (Supplier<?>) () -> heatOverlayStyleValue}};
            ClothConfigScreen screen = open(mc);
            assertSame(parent, screen.getParent());
            List<String> categories = new ArrayList<>();
            Map<String, AbstractConfigListEntry<?>> e = entries(screen, categories);
            // Category keys come back in full, so the prefix is cut off before comparing against
            // the five categories in order.
            assertEquals(List.of("heat", "weather", "mobs", "compat", "client"),
                    categories.stream().map(k -> k.substring("config.pagophobia.".length())).toList());
            // The rows are listed in the screen's entry order, so this checks which entries exist
            // and also their order.
            assertEquals(Arrays.stream(typed).map(t -> "config.pagophobia." + t[0]).toList(), List.copyOf(e.keySet()));
            for (Object[] t : typed) { // at the current values
                // Here weather.interval must show 7 and compat.snow false, the values set just
                // above.
                assertEquals(((Supplier<?>) t[3]).get(), e.get("config.pagophobia." + t[0]).getValue(), (String) t[0]);
            }

            // Every typed value differs from the entry's current one, so each assertion after
            // saving proves that a write happened.
            for (Object[] t : typed) type(e, (String) t[0], t[1]);
            assertTrue(screen.button("Save & Quit").click());
            // Once saving succeeds, the parent screen is open again.
            assertSame(parent, mc.f_91080_);
            for (Object[] t : typed) {
                // Both the spec value and the cached field must hold the typed value, so saving
                // updates both.
                assertEquals(t[1], ((ConfigValue<?>) t[2]).get(), (String) t[0]);
                assertEquals(t[1], ((Supplier<?>) t[3]).get(), (String) t[0]);
            }
            // Saved values are read by spec path, which differs from the screen key:
            // weather.interval is weather.stormIntervalMinutes, and the overlay sits under
            // hud.heatOverlay in the client spec.
            assertEquals(12, COMMON_SPEC.getSavedValues().get("weather.stormIntervalMinutes"));
            assertEquals(false, COMMON_SPEC.getSavedValues().get("mobs.passiveMobsHostile"));
            assertEquals("TEXT", CLIENT_SPEC.getSavedValues().get("hud.heatOverlay.heatOverlayStyle"));
        } finally {
            // Runs even when an assertion failed, and before the server stops.
            defaults();
            server.stop();
        }
    }

    @Test
    void everyCategoryEntryAndTooltipHasItsEnglishText() {
        MinecraftServer server = TestHost.server();
        try {
            Map<String, String> lang = TestHost.lang();
            List<String> keys = new ArrayList<>();
            // The keys list first receives the category keys through entries, then each entry key
            // and its tooltip key, so one loop checks every text on the screen.
            for (String entry : entries(open(Minecraft.m_91087_()), keys).keySet()) {
                keys.add(entry);
                keys.add(entry + ".tooltip");
            }
            // The key is the failure message, so a failure names the missing translation.
            for (String key : keys) assertNotNull(lang.get(key), key);
            // an entry reads as its spec's comment
            assertEquals("Minutes between thunderstorms in the Fimbulwinter", lang.get("config.pagophobia.weather.interval"));
        } finally {
            server.stop();
        }
    }

    @Test
    void valuesOutsideTheSpecRangesAreRefusedByTheScreen() {
        MinecraftServer server = TestHost.server();
        try {
            Minecraft mc = Minecraft.m_91087_();
            // Each row holds one value the test expects the spec to refuse: drain above and below
            // its range, interval 61, duration 0, and an overlay name that is not one of the
            // styles.
            Object[][] bad = {{"heat.drain", 2.5}, {"heat.drain", 0.4}, {"weather.interval", 61}, {"weather.duration", 0},
                    {"client.overlay", "LOUD"}};
            for (Object[] b : bad) {
                // A fresh screen for each row, so only one bad value is pending when Save & Quit
                // is pressed.
                ClothConfigScreen screen = open(mc);
                type(entries(screen, new ArrayList<>()), (String) b[0], b[1]);
                screen.button("Save & Quit").click();
                // A refused save leaves this screen open; the message names the key and value.
                assertSame(screen, mc.f_91080_, b[0] + "=" + b[1]);
                // Cancel drops the typed value before the next row.
                screen.button("Cancel").click();
            }
            // Nothing refused reached the config: the checks mix cached fields and a spec get, so
            // both sides are covered.
            assertEquals(1.0, heatDrainMultiplierValue);
            assertEquals(8, stormDurationMinutes.get());
            assertEquals("BOTH", heatOverlayStyleValue);
        } finally {
            defaults();
            server.stop();
        }
    }
}
