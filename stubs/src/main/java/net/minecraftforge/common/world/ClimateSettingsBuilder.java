// Stand-in for Forge's ClimateSettingsBuilder: the biome climate a modifier writes.
package net.minecraftforge.common.world;

import net.minecraft.world.level.biome.Biome;

/**
 * Forge's builder is made from a ClimateSettings and gives one back through build, while
 * copyOf(Biome) and applyTo here read and write a biome instead.
 */
public class ClimateSettingsBuilder {
    private boolean hasPrecipitation;
    private float temperature;
    private Biome.TemperatureModifier temperatureModifier;
    private float downfall;

    /** Host: a builder holding a biome's current climate. */
    public static ClimateSettingsBuilder copyOf(Biome biome) {
        ClimateSettingsBuilder b = new ClimateSettingsBuilder();
        b.hasPrecipitation = biome.hasPrecipitation();
        b.temperature = biome.m_47554_();
        b.temperatureModifier = biome.temperatureModifier();
        b.downfall = biome.downfall();
        return b;
    }

    public boolean hasPrecipitation() { return hasPrecipitation; }

    public void setHasPrecipitation(boolean hasPrecipitation) { this.hasPrecipitation = hasPrecipitation; }

    public float getTemperature() { return temperature; }

    public void setTemperature(float temperature) { this.temperature = temperature; }

    public Biome.TemperatureModifier getTemperatureModifier() { return temperatureModifier; }

    public void setTemperatureModifier(Biome.TemperatureModifier temperatureModifier) { this.temperatureModifier = temperatureModifier; }

    public float getDownfall() { return downfall; }

    public void setDownfall(float downfall) { this.downfall = downfall; }

    /** Host: writes this climate into the biome. */
    public void applyTo(Biome biome) { biome.setClimate(temperature, downfall, hasPrecipitation, temperatureModifier); }
}
