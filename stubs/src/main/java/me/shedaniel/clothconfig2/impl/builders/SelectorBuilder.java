// Stand-in for Cloth Config's SelectorBuilder: a choice among fixed values.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

public class SelectorBuilder<T> extends FieldBuilder<T, SelectorBuilder<T>> {
    private final List<T> values;

    public SelectorBuilder(Component fieldName, T[] values, T value) {
        super(fieldName, value);
        this.values = Arrays.asList(values);
    }

    @Override
    protected String check(T value) {
        return values.contains(value) ? null : "Not one of " + values;
    }
}
