/*
 * Tests body heat end to end by ticking a TestHost server. It reads and writes a player's heat
 * through TestHost.heat, and inspects the player's hurts list, the synced client copy, and the
 * strings and fills the client renderer draws. A login starts a 600-tick grace period, so most
 * tests begin with afterGrace. equilibrium recovers the target temperature from one
 * once-per-second step, so the environment's contributions can be asserted as plain numbers.
 * stop() resets the config fields that tests change.
 */
package vinn.tekk.pagophobia.mechanics.heat;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.TestHost.heat;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.config.PagophobiaConfig;

/** Body heat: equilibrium, damage, grace, sync and HUD through the stand-in server's ticks. */
class BodyHeatTest {
    /**
     * Each test instance gets its own server, which stop() ends.
     */
    private final MinecraftServer server = TestHost.server();

    @AfterEach
    void stop() {
        // These config values are static and would carry into later tests, so they are put back to
        // their defaults here.
        PagophobiaConfig.heatDrainMultiplierValue = 1.0;
        PagophobiaConfig.showHeatHUDValue = true;
        PagophobiaConfig.heatOverlayStyleValue = "BOTH";
        server.stop();
    }

    /** Ticks to the next whole second; from 37 °C the one step reveals the equilibrium. */
    static float equilibrium(MinecraftServer server, Player p, float gainFactor) {
        heat(p).setTemperature(37f);
        // The loop ticks at least once and stops on the first tick whose game time is a multiple
        // of 20. So exactly one per-second step falls between setting 37 and reading the result.
        do server.tick(); while (server.m_129783_().m_46467_() % 20 != 0);
        float d = heat(p).getTemperature() - 37f;
        // A change of zero takes the gain branch and returns exactly 37.
        return 37f + d / (d < 0 ? 0.045f * (float) PagophobiaConfig.heatDrainMultiplierValue : gainFactor);
    }

    static float equilibrium(MinecraftServer server, Player p) {
        return equilibrium(server, p, 0.105f);
    }

    private ServerPlayer afterGrace() {
        ServerPlayer p = server.login("Heat");
        // One tick past the 600-tick grace period.
        TestHost.tick(server, 601);
        return p;
    }

    private void set(BlockPos pos, BlockState s) {
        server.m_129783_().m_7731_(pos, s, 3);
    }

    @Test
    void bodyHeatCoolsSyncsAndDraws() {
        ServerPlayer p = server.login("Heat");
        TestHost.tick(server, 600);
        assertEquals(37f, heat(p).getTemperature()); // grace holds it
        TestHost.tick(server, 20);
        float t = heat(p).getTemperature();
        assertTrue(t < 37f, "cools in the snowy overworld: " + t);
        Minecraft mc = Minecraft.m_91087_();
        // The client player's copy equals the server value on the same second's step.
        assertEquals(t, heat(mc.f_91074_).getTemperature()); // synced on the second
        heat(p).setTemperature(3f);
        TestHost.tick(server, 20);
        List<String> drawn = null;
        // Only the strings of the last of the 150 frames are checked.
        for (int i = 0; i < 150; i++) drawn = mc.render().strings();
        assertEquals(1, Collections.frequency(drawn, "Body Heat"), drawn.toString()); // once a frame, not once a layer
        assertTrue(drawn.stream().anyMatch(s -> s.matches("\\d+°C")), drawn.toString());
        assertTrue(drawn.stream().anyMatch(s -> s.contains("FROZEN")), drawn.toString());

        // saved and loaded with the player
        ServerPlayer other = server.login("Other");
        // Copying the serialized capabilities to another player carries the temperature with them.
        other.deserializeCaps(p.serializeCaps());
        assertEquals(heat(p).getTemperature(), heat(other).getTemperature());
    }

    @Test
    void hudStylesAndSwitch() {
        server.login("Heat");
        TestHost.tick(server, 620);
        Minecraft mc = Minecraft.m_91087_();
        // The client copy is set, because the HUD draws from the client player. A value of 0
        // brings up the FROZEN warning.
        heat(mc.f_91074_).setTemperature(0f);
        for (String style : new String[] {"BOTH", "TEXT", "OVERLAY", "NONE"}) {
            PagophobiaConfig.heatOverlayStyleValue = style;
            var g = mc.render();
            for (int i = 0; i < 150; i++) g = mc.render();
            boolean warn = g.strings().stream().anyMatch(s -> s.contains("FROZEN"));
            // The tint is recognised as a fill from the top-left corner with x2 equal to 427.
            boolean tint = g.fills.stream().anyMatch(f -> f.x1() == 0 && f.y1() == 0 && f.x2() == 427);
            // The warning text appears only for BOTH and TEXT, and the tint only for BOTH and
            // OVERLAY. The title appears in every style, NONE included.
            assertEquals(style.equals("BOTH") || style.equals("TEXT"), warn, style);
            assertEquals(style.equals("BOTH") || style.equals("OVERLAY"), tint, style);
            assertTrue(g.strings().contains("Body Heat"), style);
        }
        PagophobiaConfig.showHeatHUDValue = false;
        // With the HUD switched off, not even the title is drawn.
        assertTrue(mc.render().strings().isEmpty());
    }

    @Test
    void thresholdsAndDamageSteps() {
        ServerPlayer p = afterGrace(); // game time 601: no equilibrium step while ticking by hand
        // Each pair is {temperature, expected damage}, where 0 means no hurt. The damage is 1 at
        // or below 25 and at or above 44, and 4 at or below 15 and at or above 50. Deeper cases
        // deal 6.
        float[][] cases = {{25.01f, 0}, {25f, 1}, {15.01f, 1}, {15f, 4}, {9f, 6}, {-5f, 6},
                {43.99f, 0}, {44f, 1}, {49.9f, 1}, {50f, 4}, {55f, 6}, {65f, 6}};
        for (float[] c : cases) {
            p.hurts.clear();
            p.setHealth(20f);
            // Ticking once at 25.5, outside both damage ranges, resets the timer before the test
            // value is set.
            heat(p).setTemperature(25.5f);
            heat(p).tick(p); // timer reset inside the safe range
            heat(p).setTemperature(c[0]);
            // There is no damage for 34 ticks, and the 35th tick deals exactly one hurt.
            for (int i = 0; i < 34; i++) heat(p).tick(p);
            assertTrue(p.hurts.isEmpty(), "not before 35 ticks at " + c[0]);
            heat(p).tick(p);
            if (c[1] == 0) {
                assertTrue(p.hurts.isEmpty(), "safe at " + c[0]);
                continue;
            }
            assertEquals(1, p.hurts.size(), "at " + c[0]);
            assertEquals(c[1], p.hurts.get(0).amount(), "at " + c[0]);
            // The source id follows the side of 30 that the temperature is on.
            assertEquals(c[0] < 30 ? "freezing" : "overheating", p.hurts.get(0).source().msgId());
        }
    }

    @Test
    void equilibriumByDimensionWeatherWetnessAndExternalHeat() {
        ServerPlayer p = afterGrace();
        assertEquals(-10f, equilibrium(server, p), 0.05f); // snowy biome -0.5 x 20
        p.inWater = true;
        // Standing in water moves the target from -10 to -20.
        assertEquals(-20f, equilibrium(server, p), 0.05f);
        set(p.m_20183_().m_7918_(1, 0, 0), Blocks.f_50683_.m_49966_()); // lit campfire: 20, no wet penalty
        // The lit campfire adds 20 to -10, and the water penalty no longer applies.
        assertEquals(10f, equilibrium(server, p), 0.05f);
        set(p.m_20183_().m_7918_(1, 0, 0), Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false));
        // An unlit campfire gives no heat, so the wet target of -20 comes back.
        assertEquals(-20f, equilibrium(server, p), 0.05f);
        p.inWater = false;
        server.m_129783_().setWeather(true, false);
        assertEquals(-13f, equilibrium(server, p), 0.05f); // rain -3; it snows here, so no one is wet
        set(p.m_20183_().m_7918_(0, 6, 0), Blocks.f_50729_.m_49966_()); // a roof far above: no rain
        // The roof six blocks up blocks the rain, so the target goes back to -10.
        assertEquals(-10f, equilibrium(server, p), 0.05f);
        heat(p).addExternalHeat(30f);
        heat(p).addExternalHeat(30f); // capped at 50
        heat(p).setTemperature(37f);
        // The two 30s are capped at 50, so the target is -10 + 50 = 40.
        assertEquals(40f, equilibrium(server, p), 0.05f);
        // The next step no longer includes the external heat.
        assertEquals(-10f, equilibrium(server, p), 0.05f); // used once

        // The player is removed, given the new level, and added there, which is how a dimension
        // change is made here.
        for (var dim : List.of(Level.f_46429_, Level.f_46430_)) {
            ServerLevel to = server.m_129880_(dim);
            p.m_9236_().removeEntity(p);
            p.setLevel(to);
            to.m_7967_(p);
            // The first dimension key in the list has a target of 45 and the second a target of 5.
            assertEquals(dim == Level.f_46429_ ? 45f : 5f, equilibrium(server, p), 0.05f);
        }
    }

    @Test
    void enclosure() {
        ServerPlayer p = afterGrace();
        Level level = server.m_129783_();
        BlockPos at = p.m_20183_(), roof = at.m_7918_(0, 2, 0); // the roof is over the head
        BlockState stone = Blocks.f_50729_.m_49966_();
        set(roof, stone);
        set(at.m_7918_(0, 0, -1), stone);
        assertFalse(TemperatureSource.isEnclosedSpace(level, at)); // roof + one side
        set(at.m_7918_(0, 0, 1), Blocks.f_50683_.m_49966_()); // a campfire is no wall
        assertFalse(TemperatureSource.isEnclosedSpace(level, at));
        set(at.m_7918_(1, 0, 0), stone);
        assertTrue(TemperatureSource.isEnclosedSpace(level, at)); // a closed 1x2 nook
        assertEquals(1.25f, TemperatureSource.getEnclosureBonus(level, at));
        set(roof, Blocks.f_50016_.m_49966_());
        set(at.m_7918_(0, -1, 0), stone);
        assertFalse(TemperatureSource.isEnclosedSpace(level, at)); // walls and floor, no roof
        set(roof, stone);
        // enclosed: +10, the campfire (20) beats the enclosed-surface warmth (5)
        assertEquals(-10f + 10f + 20f, equilibrium(server, p), 0.05f);
        set(at.m_7918_(0, 0, 1), Blocks.f_50016_.m_49966_());
        // Without the campfire, the enclosed surface's 5 is what remains.
        assertEquals(-10f + 10f + 5f, equilibrium(server, p), 0.05f);
        BlockPos deep = new BlockPos(40, 20, 40);
        set(deep.m_7918_(0, 2, 0), stone);
        assertTrue(TemperatureSource.isEnclosedSpace(level, deep)); // a roof alone below y 32
        // At y 32 a roof alone is no longer enough, so that rule holds only strictly below 32.
        assertFalse(TemperatureSource.isEnclosedSpace(level, deep.m_7918_(0, 12, 0)));
    }

    @Test
    void heatSourcesAndFalloff() {
        ServerPlayer p = afterGrace();
        Level level = server.m_129783_();
        BlockPos at = new BlockPos(20, 100, 20);
        // At y 100 with nothing nearby there is no ambient heat.
        assertEquals(0f, TemperatureSource.getAmbientHeat(level, at));
        set(at.m_7918_(3, 0, 0), Blocks.f_49991_.m_49966_()); // lava at 3: 60 x (1 - 3/5)
        assertEquals(24f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(0, 1, 0), Blocks.f_50683_.m_49966_()); // campfire at 1: 20, weaker
        // The stronger source wins instead of adding up: 24 beats the campfire's 20.
        assertEquals(24f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(3, 0, 0), Blocks.f_50016_.m_49966_());
        assertEquals(20f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(0, -1, 0), Blocks.f_50084_.m_49966_()); // soul fire at 1: 17.5, not added
        assertEquals(20f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(0, 1, 0), Blocks.f_50016_.m_49966_());
        assertEquals(17.5f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(0, -1, 0), Blocks.f_50016_.m_49966_());
        set(at.m_7918_(2, 0, 0), Blocks.f_50083_.m_49966_()); // fire at 2: gone
        set(at.m_7918_(0, 0, 3), Blocks.f_50684_.m_49966_()); // soul campfire at 3: gone
        set(at.m_7918_(3, 3, 3), Blocks.f_49991_.m_49966_()); // lava beyond the 5-block radius
        // The lava at (3,3,3) is √27 ≈ 5.2 away, so distance is straight-line and not the largest
        // single axis. Fire at 2 and a soul campfire at 3 add nothing.
        assertEquals(0f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
        set(at.m_7918_(2, 2, 1), Blocks.f_49991_.m_49966_()); // lava at 3
        // At (2,2,1) the distance is √9 = 3, which again gives 24.
        assertEquals(24f, TemperatureSource.getAmbientHeat(level, at), 1e-4);
    }

    @Test
    void geothermalBands() {
        afterGrace();
        Level level = server.m_129783_();
        // Each pair is {y, heat}. There is nothing at y 50 and above, and the heat rises in steps
        // of 5 going down until it stays at 40 from y -48.
        int[][] bands = {{64, 0}, {56, 0}, {50, 0}, {41, 5}, {32, 10}, {16, 15}, {0, 20}, {-16, 25},
                {-32, 30}, {-40, 35}, {-48, 40}, {-60, 40}};
        for (int[] b : bands)
            assertEquals(b[1], TemperatureSource.getAmbientHeat(level, new BlockPos(0, b[0], 0)), 1e-4, "y " + b[0]);
    }

    @Test
    void graceAndCreative() {
        ServerPlayer p = server.login("Heat");
        TestHost.tick(server, 100);
        heat(p).setTemperature(20f);
        server.tick();
        // During grace, a cold temperature is lifted back to 37 within one tick.
        assertEquals(37f, heat(p).getTemperature()); // lifted during grace
        heat(p).setTemperature(50f);
        TestHost.tick(server, 499);
        assertEquals(50f, heat(p).getTemperature()); // grace has no equilibrium, heat stays
        assertTrue(p.hurts.isEmpty());
        p.setCreative(true);
        heat(p).setTemperature(5f);
        // In creative the temperature stays fixed and no damage is taken, and the same holds in
        // spectator below.
        TestHost.tick(server, 200);
        assertEquals(5f, heat(p).getTemperature());
        assertTrue(p.hurts.isEmpty());
        p.setCreative(false);
        p.setSpectator(true);
        TestHost.tick(server, 200);
        assertEquals(5f, heat(p).getTemperature());
        assertTrue(p.hurts.isEmpty());
        p.setSpectator(false);
        TestHost.tick(server, 40);
        // Back in survival, 5 is inside the damage range, so within 40 ticks the temperature moves
        // and damage lands.
        assertTrue(heat(p).getTemperature() != 5f);
        assertFalse(p.hurts.isEmpty());
    }

    @Test
    void drainMultiplierScalesLossOnly() {
        ServerPlayer p = afterGrace();
        heat(p).setTemperature(37f);
        // This first call only measures the loss at multiplier 1.
        equilibrium(server, p);
        float loss1 = heat(p).getTemperature() - 37f;
        PagophobiaConfig.heatDrainMultiplierValue = 2.0;
        equilibrium(server, p);
        // Loss scales linearly with the multiplier, both at 2 and at 0.5.
        assertEquals(2 * loss1, heat(p).getTemperature() - 37f, 1e-4);
        PagophobiaConfig.heatDrainMultiplierValue = 0.5;
        equilibrium(server, p);
        assertEquals(0.5f * loss1, heat(p).getTemperature() - 37f, 1e-4);
        heat(p).addExternalHeat(50f); // equilibrium 40: a gain, unscaled
        equilibrium(server, p);
        // The gain is (40 - 37) × 0.105 = 0.315, and the 0.5 multiplier does not touch it.
        assertEquals(3f * 0.105f, heat(p).getTemperature() - 37f, 1e-4);
    }
}
