// Stand-in for Cloth Config's DoubleFieldBuilder: a number field with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
    private Double min, max;

    public DoubleFieldBuilder(Component fieldName, double value) {
        super(fieldName, value);
    }

    public DoubleFieldBuilder setMin(double min) {
        this.min = min;
        return this;
    }

    public DoubleFieldBuilder setMax(double max) {
        this.max = max;
        return this;
    }

    @Override
    protected String check(Double value) {
        // The errors here are fixed English strings, while Cloth Config gives translated text
        // components.
        if (value == null) return "Not a number";
        if (min != null && value < min) return "Value too small (min " + min + ")";
        if (max != null && value > max) return "Value too large (max " + max + ")";
        return null;
    }
}
