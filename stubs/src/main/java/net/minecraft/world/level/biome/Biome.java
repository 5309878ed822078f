// Stand-in for Minecraft's Biome: its climate (temperature, downfall, precipitation), which biome modifiers change.
package net.minecraft.world.level.biome;

public class Biome {
    public enum TemperatureModifier { NONE, FROZEN }
    public enum Precipitation { NONE, RAIN, SNOW }

    private float temperature;
    private float downfall;
    private boolean hasPrecipitation;
    private TemperatureModifier temperatureModifier;

    /** Host: a biome with this climate. */
    public Biome(float temperature, float downfall, boolean hasPrecipitation, TemperatureModifier temperatureModifier) {
        setClimate(temperature, downfall, hasPrecipitation, temperatureModifier);
    }

    /** getBaseTemperature */
    public float m_47554_() { return temperature; }

    /** Host: the downfall. */
    public float downfall() { return downfall; }

    /** Host: whether rain or snow falls here. */
    public boolean hasPrecipitation() { return hasPrecipitation; }

    /** Host: the temperature modifier. */
    public TemperatureModifier temperatureModifier() { return temperatureModifier; }

    /** Host: what falls when it rains: nothing, rain, or snow when cold (below 0.15). */
    public Precipitation precipitation() {
        if (!hasPrecipitation) return Precipitation.NONE;
        return temperature < 0.15f ? Precipitation.SNOW : Precipitation.RAIN;
    }

    /** Host: a biome modifier's new climate. */
    public void setClimate(float temperature, float downfall, boolean hasPrecipitation, TemperatureModifier temperatureModifier) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.hasPrecipitation = hasPrecipitation;
        this.temperatureModifier = temperatureModifier;
    }

    @Override
    public String toString() {
        return "Biome{temperature=" + temperature + ", downfall=" + downfall + ", precipitation=" + precipitation() + "}";
    }
}
