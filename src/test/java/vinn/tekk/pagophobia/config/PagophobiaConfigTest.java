/*
 * Checks that both config specs are registered under the mod's id, and that the cached ...Value
 * fields change only when a ModConfig reload fires the config event. configs gathers the mod's
 * configs by type, reload fires them on the mod bus, and hostileCow spawns a cow and reads which
 * goal it holds. Tests set spec values, reload, then check the cached fields, the cow and what the
 * client draws. defaults restores the specs and reloads both in finally so the cache follows them.
 */
package vinn.tekk.pagophobia.config;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.config.PagophobiaConfig.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.registry.ModEntities;

/** The config: both specs registered, ModConfigEvent fills the cached values, the handlers follow them. */
class PagophobiaConfigTest {

    static Map<ModConfig.Type, ModConfig> configs() {
        // toMap throws on a repeated key, so two configs of one type for this mod fail the test
        // here.
        return ModLoadingContext.get().getConfigs().stream().filter(c -> c.getModId().equals("pagophobia"))
                .collect(Collectors.toMap(ModConfig::getType, c -> c));
    }

    static void reload(ModConfig.Type... types) {
        // An unregistered type gives null from get and throws here.
        for (ModConfig.Type t : types) configs().get(t).reload(ModLoader.modBus());
    }

    static void defaults() {
        heatDrainMultiplier.set(1.0);
        stormIntervalMinutes.set(5);
        stormDurationMinutes.set(8);
        passiveMobsHostile.set(true);
        enableSnowMixin.set(true);
        enableUpdateChecker.set(true);
        showHeatHUD.set(true);
        heatOverlayStyle.set("BOTH");
        enableGeneratorSounds.set(true);
        // Setting a spec alone leaves the cached fields as they were; only the reload copies the
        // defaults back into them.
        reload(ModConfig.Type.COMMON, ModConfig.Type.CLIENT);
    }

    static boolean hostileCow(MinecraftServer server) {
        // A fresh cow on each call, so its goals are those built under the config cached at that
        // moment.
        Mob cow = ModEntities.FROSTBITTEN_COW.get().m_20615_(server.m_129783_());
        List<Object> goals = cow.goalSelector().goals().stream().map(e -> (Object) e.goal()).toList();
        // Exactly one of melee attack and panic must be present: the cow either attacks or flees,
        // never both and never neither.
        assertNotEquals(goals.stream().anyMatch(g -> g instanceof MeleeAttackGoal), goals.stream().anyMatch(g -> g instanceof PanicGoal));
        return goals.stream().anyMatch(g -> g instanceof MeleeAttackGoal);
    }

    @Test
    void configEventFillsCachedValuesThatTheHandlersRead() {
        MinecraftServer server = TestHost.server();
        try {
            Map<ModConfig.Type, ModConfig> configs = configs();
            // Each side has its own file inside a shared subfolder.
            assertEquals("pagophobia-configs/pagophobia-common.toml", configs.get(ModConfig.Type.COMMON).getFileName());
            assertSame(COMMON_SPEC, configs.get(ModConfig.Type.COMMON).getSpec());
            assertEquals("pagophobia-configs/pagophobia-client.toml", configs.get(ModConfig.Type.CLIENT).getFileName());
            assertSame(CLIENT_SPEC, configs.get(ModConfig.Type.CLIENT).getSpec());
            server.login("Cfg");
            Minecraft mc = Minecraft.m_91087_();
            assertTrue(hostileCow(server));
            // Drawn texts that are not empty show the heat HUD is on with the defaults.
            assertFalse(mc.render().texts.isEmpty(), "heat HUD drawn");

            heatDrainMultiplier.set(1.5);
            stormIntervalMinutes.set(3);
            stormDurationMinutes.set(4);
            passiveMobsHostile.set(false);
            enableSnowMixin.set(false);
            enableUpdateChecker.set(false);
            showHeatHUD.set(false);
            heatOverlayStyle.set("TEXT");
            enableGeneratorSounds.set(false);
            assertTrue(passiveMobsHostileValue, "cached until the config event");
            reload(ModConfig.Type.COMMON, ModConfig.Type.CLIENT);
            assertEquals(1.5, heatDrainMultiplierValue);
            assertEquals(3, stormIntervalMinutesValue);
            assertEquals(4, stormDurationMinutesValue);
            assertFalse(passiveMobsHostileValue || enableSnowMixinValue || enableUpdateCheckerValue
                    || showHeatHUDValue || enableGeneratorSoundsValue);
            assertEquals("TEXT", heatOverlayStyleValue);

            // The handlers now read the reloaded cache: the cow flees and the HUD draws nothing.
            assertFalse(hostileCow(server));
            assertTrue(mc.render().texts.isEmpty(), "heat HUD hidden");
            showHeatHUD.set(true);
            reload(ModConfig.Type.CLIENT);
            // With the HUD back on under the TEXT style, the drawn texts are counted; switching to
            // NONE must drop exactly one.
            int withText = mc.render().texts.size();
            heatOverlayStyle.set("NONE");
            reload(ModConfig.Type.CLIENT);
            assertEquals(withText - 1, mc.render().texts.size(), "NONE: no warning text");
        } finally {
            defaults();
            server.stop();
        }
    }

    @Test
    void commonConfigEventWithoutClientConfigStillFillsEveryCommonValue() {
        MinecraftServer server = TestHost.server();
        try {
            // a dedicated server never loads the client spec
            CLIENT_SPEC.unload();
            passiveMobsHostile.set(false);
            enableUpdateChecker.set(false);
            enableSnowMixin.set(false);
            reload(ModConfig.Type.COMMON);
            assertFalse(passiveMobsHostileValue);
            assertFalse(enableUpdateCheckerValue);
            assertFalse(enableSnowMixinValue);
            assertFalse(hostileCow(server));
        } finally {
            // The client spec is loaded again before defaults reloads both types.
            CLIENT_SPEC.load();
            defaults();
            server.stop();
        }
    }
}
