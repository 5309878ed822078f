package vinn.tekk.pagophobia.world;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.config.PagophobiaConfig;

/** StormHandler through the server's LevelTickEvents. */
class StormHandlerTest {
    private MinecraftServer server;

    @AfterEach
    void stop() {
        // The config values are static, so each test restores the defaults of 5 and 8 minutes for
        // the next one.
        if (server != null) server.stop();
        PagophobiaConfig.stormIntervalMinutesValue = 5;
        PagophobiaConfig.stormDurationMinutesValue = 8;
    }

    /** Ticks until the overworld thunders (the handler's timer is then 0); returns the ticks taken. */
    private int untilStorm(ServerLevel level, int max) {
        for (int i = 1; i <= max; i++) {
            server.tick();
            if (level.m_46470_()) return i;
        }
        return -1;
    }

    @Test
    void thunderstormStartsInTheOverworldWithinTheInterval() {
        server = TestHost.server();
        PagophobiaConfig.stormIntervalMinutesValue = 1; // as the config screen sets it
        ServerLevel overworld = server.m_129783_();
        assertFalse(overworld.m_46470_());
        // One minute is 1200 ticks at 20 ticks a second.
        int ticks = untilStorm(overworld, 1200);
        assertTrue(ticks > 0, "no storm within 1200 ticks");
        assertTrue(overworld.m_46471_());
    }

    @Test
    void defaultStormsEndAndTheIntervalIsClearSky() {
        server = TestHost.server();
        ServerLevel overworld = server.m_129783_();
        assertTrue(untilStorm(overworld, 6000) > 0);
        int storm = 0;
        while (overworld.m_46470_() && storm < 20000) {
            server.tick();
            storm++;
        }
        assertEquals(9600, storm); // 8 minutes, then it clears
        // The tick that cleared the sky counts as the first of the 6000, so 5999 more ticks reach
        // the next storm.
        assertEquals(6000 - 1, untilStorm(overworld, 6000)); // 5 minutes counted from the tick it cleared
    }

    @Test
    void stormTimingAndItsRefusals() {
        server = TestHost.server();
        PagophobiaConfig.stormIntervalMinutesValue = 2;
        PagophobiaConfig.stormDurationMinutesValue = 1;
        ServerLevel overworld = server.m_129783_();
        assertTrue(untilStorm(overworld, 2400) > 0);
        // lasts stormDurationMinutes
        TestHost.tick(server, 1199);
        assertTrue(overworld.m_46470_());
        server.tick();
        assertFalse(overworld.m_46471_());

        // not while one is on: a long storm is not replaced by a 1-minute one
        overworld.m_8606_(0, 100000, true, true);
        TestHost.tick(server, 2400 + 1200 + 20);
        assertTrue(overworld.m_46470_());

        // not with the weather cycle off: longer than the interval under clear sky
        overworld.m_8606_(0, 0, false, false);
        overworld.m_46469_().getRule(GameRules.f_46150_).set(false);
        TestHost.tick(server, 3000);
        assertFalse(overworld.m_46471_());
        overworld.m_46469_().getRule(GameRules.f_46150_).set(true);
        // With the cycle back on, a storm comes within one interval of 2400 ticks.
        assertTrue(untilStorm(overworld, 2400) > 0);

        // not in other dimensions
        assertFalse(server.m_129880_(Level.f_46429_).m_46471_());
        assertFalse(server.m_129880_(Level.f_46430_).m_46471_());
    }
}
