// Stand-in for Cloth Config's FieldBuilder: default value, tooltip, save consumer; build makes the entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    protected final Component fieldName;
    protected final T value;
    protected T defaultValue;
    protected List<Component> tooltip = List.of();
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        this.tooltip = List.of(tooltip);
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    /** The error of a value, or null. */
    protected String check(T value) {
        return null;
    }

    /**
     * Every builder here makes the same plain entry, which keeps neither the default value nor the
     * tooltip, so it has no reset to default, unlike Cloth Config's entries.
     */
    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<T>(fieldName, value, defaultValue, tooltip, saveConsumer, this::check) {
        };
    }
}
