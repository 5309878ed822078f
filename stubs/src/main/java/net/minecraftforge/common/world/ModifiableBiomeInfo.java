// Stand-in for Forge's ModifiableBiomeInfo: a biome's climate info, run through biome modifiers phase by phase.
package net.minecraftforge.common.world;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import java.util.List;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) { this.originalBiomeInfo = originalBiomeInfo; }

    public BiomeInfo get() { return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo; }

    /** Host: runs every modifier for each phase in order, keeps the result and writes its climate into the biome. */
    public void applyBiomeModifications(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values())
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        modifiedBiomeInfo = builder.build();
        modifiedBiomeInfo.climateSettings().applyTo(biome.m_203334_());
    }

    /** Host: modifies a biome in place with the given modifiers. */
    public static BiomeInfo modify(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        ModifiableBiomeInfo info = new ModifiableBiomeInfo(new BiomeInfo(ClimateSettingsBuilder.copyOf(biome.m_203334_())));
        info.applyBiomeModifications(biome, modifiers);
        return info.get();
    }

    /** The climate only (effects, generation and spawns are not rebuilt). */
    public record BiomeInfo(ClimateSettingsBuilder climateSettings) {
        public static class Builder {
            private final ClimateSettingsBuilder climateSettings;

            private Builder(ClimateSettingsBuilder climateSettings) { this.climateSettings = climateSettings; }

            public static Builder copyOf(BiomeInfo original) {
                ClimateSettingsBuilder c = new ClimateSettingsBuilder();
                c.setHasPrecipitation(original.climateSettings.hasPrecipitation());
                c.setTemperature(original.climateSettings.getTemperature());
                c.setTemperatureModifier(original.climateSettings.getTemperatureModifier());
                c.setDownfall(original.climateSettings.getDownfall());
                return new Builder(c);
            }

            public ClimateSettingsBuilder getClimateSettings() { return climateSettings; }

            public BiomeInfo build() { return new BiomeInfo(climateSettings); }
        }
    }
}
