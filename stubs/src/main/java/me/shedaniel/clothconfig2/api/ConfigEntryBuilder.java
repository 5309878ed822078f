// Stand-in for Cloth Config's ConfigEntryBuilder: starts the field builders Pagophobia uses.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.SelectorBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public DoubleFieldBuilder startDoubleField(Component name, double value) {
        return new DoubleFieldBuilder(name, value);
    }

    public IntFieldBuilder startIntField(Component name, int value) {
        return new IntFieldBuilder(name, value);
    }

    public BooleanToggleBuilder startBooleanToggle(Component name, boolean value) {
        return new BooleanToggleBuilder(name, value);
    }

    public <T> SelectorBuilder<T> startSelector(Component name, T[] values, T value) {
        return new SelectorBuilder<>(name, values, value);
    }
}
