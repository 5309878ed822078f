// Stand-in for Minecraft's Attribute: only what Pagophobia calls (a name and a default value).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** Host: the default value. */
    public double defaultValue() { return defaultValue; }
    @Override
    public String toString() { return descriptionId; }
}
