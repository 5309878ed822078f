// Stand-in for Cloth Config's IntFieldBuilder: a whole-number field with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class IntFieldBuilder extends FieldBuilder<Integer, IntFieldBuilder> {
    private Integer min, max;

    public IntFieldBuilder(Component fieldName, int value) {
        super(fieldName, value);
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    @Override
    protected String check(Integer value) {
        // The errors here are fixed English strings, while Cloth Config gives translated text
        // components.
        if (value == null) return "Not a number";
        if (min != null && value < min) return "Value too small (min " + min + ")";
        if (max != null && value > max) return "Value too large (max " + max + ")";
        return null;
    }
}
