// Stand-in for Forge's ForgeConfigSpec: a spec built with comment/push/pop/define*, values with defaults and ranges.
// Values read before the config is loaded (ModConfig.load by the loader) throw IllegalStateException, as in Forge.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    private final Map<String, Object> saved = new LinkedHashMap<>();

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Host: load the values (defaults, or what was last saved in this run). */
    public void load() {
        for (ConfigValue<?> v : values) v.value = saved.containsKey(v.key()) ? saved.get(v.key()) : v.defaultValue;
        loaded = true;
    }

    /** Host: unload (values throw again until load). */
    public void unload() { loaded = false; }

    /** Keeps the current values as the saved ones (no file: kept in memory for this run). */
    public void save() {
        if (!loaded) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        for (ConfigValue<?> v : values) saved.put(v.key(), v.value);
    }

    /** Host: the values as last saved, by dotted path. */
    public Map<String, Object> getSavedValues() { return Collections.unmodifiableMap(saved); }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> pendingComment = new ArrayList<>();

        public Builder() {}

        public Builder comment(String comment) { pendingComment.add(comment); return this; }

        public Builder push(String name) { path.addLast(name); return this; }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop off more paths than are pushed");
            path.removeLast();
            return this;
        }

        private List<String> fullPath(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return p;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            pendingComment.clear();
            values.add(v);
            return v;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(fullPath(name), defaultValue, x -> x != null && defaultValue.getClass().isInstance(x)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(fullPath(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(name), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new ArrayList<>(values));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;
        private Object value;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        String key() { return String.join(".", path); }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || !spec.loaded)
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            return (T) value;
        }

        /** Sets the value; one out of range or of the wrong type is corrected to the default, as Forge's spec does. */
        public void set(T value) {
            if (spec == null || !spec.loaded)
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            this.value = validator.test(value) ? value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, x -> x instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, x -> x instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, x -> x instanceof Double d && d >= min && d <= max);
        }
    }
}
