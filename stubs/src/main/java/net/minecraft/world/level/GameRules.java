// Stand-in for Minecraft's GameRules: the boolean rules Pagophobia reads, each with a value that can be set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** RULE_WEATHER_CYCLE */
    public static final Key<BooleanValue> f_46150_ = new Key<>("doWeatherCycle", true);

    private final Map<Key<BooleanValue>, BooleanValue> values = new HashMap<>();

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) { return getRule(key).get(); }

    /** Host: the value of a rule (set it with {@code getRule(key).set(..)}). */
    public BooleanValue getRule(Key<BooleanValue> key) {
        return values.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        private Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() { return id; }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        /** Host: the value. */
        public boolean get() { return value; }

        /** Host: set the value. */
        public void set(boolean value) { this.value = value; }
    }
}
