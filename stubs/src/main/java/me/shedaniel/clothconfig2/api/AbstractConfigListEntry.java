// Stand-in for Cloth Config's AbstractConfigListEntry: an entry's value; saving runs its save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component name;
    private final Consumer<T> saveConsumer;
    private final java.util.function.Function<T, String> checker;
    private T value;

    /**
     * defaultValue and tooltip are ignored here; Cloth Config keeps them.
     */
    protected AbstractConfigListEntry(Component name, T value, T defaultValue, List<Component> tooltip,
                                      Consumer<T> saveConsumer, java.util.function.Function<T, String> checker) {
        this.name = name;
        this.value = value;
        this.saveConsumer = saveConsumer;
        this.checker = checker;
    }

    public Component getFieldName() { return name; }
    public T getValue() { return value; }

    /** Host: what the user typed or picked. */
    public void setValue(T value) { this.value = value; }

    /** The error of the current value (e.g. out of range), or null. */
    public String getError() { return checker.apply(value); }

    /** save: runs the save consumer with the current value. */
    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
