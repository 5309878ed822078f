/*
 * Decides whether an event may fire from a fire limit, a cooldown, a range of day numbers, the
 * part of the day and the dimension. An instance is made by one of the three factories and then
 * shaped by chained setters that change it and return it. Only fireCount and lastFireTick are
 * saved and loaded, so the conditions must be set again in code each time the trigger is built.
 */
package vinn.tekk.pagophobia.events;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EventTrigger {

    public enum TriggerType {
        ONCE,
        LIMITED,
        REPEATING
    }

    private final TriggerType type;
    private final int maxFires;
    private int fireCount = 0;

    private int minDay = 0;
    private int maxDay = Integer.MAX_VALUE;
    private boolean nightOnly = false;
    private boolean dayOnly = false;
    private ResourceLocation dimension = null;

    private int cooldownTicks = 0;
    /**
     * The starting value allows a first fire at once only if the cooldown is at most dayTime plus
     * 9999; at dayTime 0 a cooldown of 10000 still blocks, since 0 minus -9999 is 9999.
     */
    private int lastFireTick = -9999;

    public static EventTrigger once() {
        return new EventTrigger(TriggerType.ONCE, 1);
    }

    public static EventTrigger limited(int maxFires) {
        return new EventTrigger(TriggerType.LIMITED, maxFires);
    }

    public static EventTrigger repeating(int cooldownTicks) {
        // maxFires is only consulted for ONCE and LIMITED, so repeating fires are bounded only by
        // cooldown and the other conditions.
        EventTrigger trigger = new EventTrigger(TriggerType.REPEATING, Integer.MAX_VALUE);
        trigger.cooldownTicks = cooldownTicks;
        return trigger;
    }

    private EventTrigger(TriggerType type, int maxFires) {
        this.type = type;
        this.maxFires = maxFires;
    }

    /**
     * For example, atDay(3) passes only when dayTime divided by 24000 is 3, that is dayTime 72000
     * through 95999.
     */
    public EventTrigger atDay(int day) {
        this.minDay = day;
        this.maxDay = day;
        return this;
    }

    public EventTrigger afterDay(int day) {
        this.minDay = day;
        return this;
    }

    public EventTrigger beforeDay(int day) {
        this.maxDay = day;
        return this;
    }

    public EventTrigger betweenDays(int min, int max) {
        this.minDay = min;
        this.maxDay = max;
        return this;
    }

    /**
     * atNight and atDaytime clear each other, so the last call wins.
     */
    public EventTrigger atNight() {
        this.nightOnly = true;
        this.dayOnly = false;
        return this;
    }

    public EventTrigger atDaytime() {
        this.dayOnly = true;
        this.nightOnly = false;
        return this;
    }

    public EventTrigger withCooldown(int ticks) {
        this.cooldownTicks = ticks;
        return this;
    }

    public EventTrigger inDimension(ResourceLocation dimensionId) {
        this.dimension = dimensionId;
        return this;
    }

    public EventTrigger inOverworld() {
        return inDimension(Level.f_46428_.m_135782_());
    }

    public EventTrigger inNether() {
        return inDimension(Level.f_46429_.m_135782_());
    }

    public EventTrigger inEnd() {
        return inDimension(Level.f_46430_.m_135782_());
    }

    public boolean canFire(ServerLevel level, long dayTime) {
        if (type == TriggerType.ONCE && fireCount >= 1) {
            return false;
        }

        if (type == TriggerType.LIMITED && fireCount >= maxFires) {
            return false;
        }

        // Example: with a cooldown of 1200 and a last fire at 5000, this check passes again from
        // dayTime 6200.
        if (cooldownTicks > 0 && (dayTime - lastFireTick) < cooldownTicks) {
            return false;
        }

        // Integer division gives a day index counted from 0, which is then compared with the
        // inclusive bounds minDay and maxDay.
        int currentDay = (int)(dayTime / 24000L);
        if (currentDay < minDay || currentDay > maxDay) {
            return false;
        }

        long timeOfDay = dayTime % 24000L;
        // Night is 13001 to 22999 and day is 0 to 13000, so 23000 to 23999 fail both atNight and
        // atDaytime. A negative dayTime gives a negative remainder and fails both as well.
        boolean isNight = timeOfDay > 13000 && timeOfDay < 23000;
        boolean isDay = timeOfDay >= 0 && timeOfDay <= 13000;

        if (nightOnly && !isNight) {
            return false;
        }

        if (dayOnly && !isDay) {
            return false;
        }

        // The level's dimension location must equal the stored one; a null dimension accepts any
        // level.
        if (dimension != null && !level.m_46472_().m_135782_().equals(dimension)) {
            return false;
        }

        return true;
    }

    public void recordFire(long dayTime) {
        fireCount++;
        // The cast keeps only the low 32 bits of dayTime, and that int is the value saved.
        lastFireTick = (int) dayTime;
    }

    public void save(CompoundTag tag) {
        tag.m_128405_("FireCount", fireCount);
        tag.m_128405_("LastFireTick", lastFireTick);
    }

    public void load(CompoundTag tag) {
        fireCount = tag.m_128451_("FireCount");
        lastFireTick = tag.m_128451_("LastFireTick");
    }
}
