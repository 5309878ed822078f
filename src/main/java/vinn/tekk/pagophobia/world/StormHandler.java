package vinn.tekk.pagophobia.world;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.config.PagophobiaConfig;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class StormHandler {
    /**
     * Kept only in memory, so it starts at 0 whenever the class loads and is not saved with the
     * world.
     */
    private static int stormTimer = 0;
    private static final int STORM_INTERVAL = 6000; // 5 minutes (20 ticks/second * 300 seconds)
    private static final int STORM_DURATION = 9600; // 8 minutes

    private static int getStormInterval() {

        // 1200 ticks make one minute (20 ticks × 60 seconds), so a 5-minute setting gives 6000.
        // The value is read on every call, so config changes apply on the next tick.
        return 1200 * PagophobiaConfig.stormIntervalMinutesValue;
    }

    private static int getStormDuration() {
        return 1200 * PagophobiaConfig.stormDurationMinutesValue;
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // The tick event fires at both START and END, so handling one phase advances the counter
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.level.m_5776_()) return; // Server-only

        // Only in the overworld
        if (event.level.m_46472_() != Level.f_46428_) return;

        // Cast to ServerLevel since we're server-only
        ServerLevel level = (ServerLevel) event.level;

        // Check if weather cycle is enabled in the game rules
        if (!level.m_46469_().m_46207_(GameRules.f_46150_)) return;

        // Increment timer while no thunderstorm is active
        if (!level.m_46470_()) {
            // Ticks are not counted while a storm is active, so the interval runs only between
            // storms.
            stormTimer++;
        }

        // Trigger storm at intervals
        if (stormTimer >= getStormInterval() && !level.m_46470_()) {
            // Start a thunderstorm: clear weather=0, duration=configured storm duration, rain=true, thunder=true
            level.m_8606_(0, getStormDuration(), true, true);
            stormTimer = 0; // Reset timer after starting a storm
        }

        // While no thunderstorm is active, keep the timer from exceeding the interval
        if (!level.m_46470_()) {
            // Caps the counter at the interval so it cannot grow without bound. With a 5-minute
            // setting it stays at 6000 or less.
            stormTimer = Math.min(stormTimer, getStormInterval());
        }
    }
}
