/*
 * Checks when an EventTrigger may fire, using the levels ow and nether from one TestHost server
 * that a finally block stops. Each trigger comes from a factory (once, limited or repeating) and
 * can be narrowed by chained filters. canFire takes a level and a game time. recordFire stores a
 * firing so that later canFire calls see the count or the cooldown. The once case also saves its
 * state to a CompoundTag, and a fresh trigger loaded from that tag stays spent.
 */
package vinn.tekk.pagophobia.events;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** When a world event may fire: count limits, cooldown, day bounds, night/day, dimension. */
class EventTriggerTest {

    @Test
    void triggerConditions() {
        MinecraftServer s = TestHost.server();
        try {
            ServerLevel ow = s.m_129783_(), nether = s.m_129880_(Level.f_46429_);

            EventTrigger once = EventTrigger.once();
            assertTrue(once.canFire(ow, 0));
            once.recordFire(0);
            // Time 100000 is far past the firing, so the once limit does not wear off with time.
            assertFalse(once.canFire(ow, 100000));
            CompoundTag tag = new CompoundTag();
            once.save(tag);
            EventTrigger loaded = EventTrigger.once();
            loaded.load(tag);
            // A fresh once() trigger would fire here, so the refusal comes only from the loaded
            // tag.
            assertFalse(loaded.canFire(ow, 100000));

            EventTrigger limited = EventTrigger.limited(2);
            limited.recordFire(0);
            // One of the two allowed firings is used, so one more is still allowed.
            assertTrue(limited.canFire(ow, 10));
            limited.recordFire(10);
            assertFalse(limited.canFire(ow, 100000));

            EventTrigger rep = EventTrigger.repeating(100);
            assertTrue(rep.canFire(ow, 0));
            // There are five firings at the same time 1000. The 100-tick cooldown counts from that
            // time, so 1099 is refused and 1100, exactly 100 later, fires. It also shows that
            // repeating has no cap of five.
            for (int i = 0; i < 5; i++) rep.recordFire(1000);
            assertFalse(rep.canFire(ow, 1099));
            assertTrue(rep.canFire(ow, 1100));

            // Days are whole 24000-tick spans counted from time 0, so day 1 is 24000..47999 and
            // day 2 is 48000..71999. Both bounds of betweenDays are included, and 72000 is already
            // day 3.
            EventTrigger day = EventTrigger.once().betweenDays(1, 2);
            assertFalse(day.canFire(ow, 23999));
            assertTrue(day.canFire(ow, 24000));
            assertTrue(day.canFire(ow, 71999));
            assertFalse(day.canFire(ow, 72000));
            // 72000 is the first tick of day 3 and 96000 is the first tick of day 4.
            assertTrue(EventTrigger.once().atDay(3).canFire(ow, 72000));
            assertFalse(EventTrigger.once().atDay(3).canFire(ow, 96000));
            // Time 0 falls on day 0, before the afterDay bound, and 48000 falls on day 2, past the
            // beforeDay bound.
            assertFalse(EventTrigger.once().afterDay(1).canFire(ow, 0));
            assertFalse(EventTrigger.once().beforeDay(1).canFire(ow, 48000));

            // Night covers ticks 13001 through 22999 of each day. The second-day case shows the
            // time of day is taken modulo 24000.
            EventTrigger night = EventTrigger.once().atNight();
            assertFalse(night.canFire(ow, 13000));
            assertTrue(night.canFire(ow, 13001));
            assertTrue(night.canFire(ow, 24000 + 22999));
            assertFalse(night.canFire(ow, 23000));
            // The chained atDaytime decides, not the earlier atNight, so 13000 now fires and 13001
            // does not.
            EventTrigger daytime = EventTrigger.once().atNight().atDaytime();
            assertTrue(daytime.canFire(ow, 13000));
            assertFalse(daytime.canFire(ow, 13001));
            assertFalse(daytime.canFire(ow, 23500));  // dawn counts as neither

            // The dimension filter checks the level passed to canFire, not the trigger's own
            // state.
            EventTrigger ow1 = EventTrigger.once().inOverworld();
            assertTrue(ow1.canFire(ow, 0));
            assertFalse(ow1.canFire(nether, 0));
            assertTrue(EventTrigger.once().inNether().canFire(nether, 0));
            assertFalse(EventTrigger.once().inEnd().canFire(nether, 0));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            s.stop();
        }
    }
}
