/*
 * A Forge biome modifier that, in the ADD phase, overwrites a biome's climate so its precipitation
 * is snow everywhere. Its unit codec carries no fields, so every decoded instance behaves the
 * same. BIOME_MODIFIER_SERIALIZERS must be registered on the mod event bus before
 * SNOWY_MODIFIER.get() can resolve.
 */
package vinn.tekk.pagophobia.world;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SnowyBiomeModifier implements BiomeModifier {

    public static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS = DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "pagophobia");



    public static final RegistryObject<Codec<SnowyBiomeModifier>> SNOWY_MODIFIER =
            BIOME_MODIFIER_SERIALIZERS.register("snowy_modifier", () -> Codec.unit(new SnowyBiomeModifier()));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        if (phase == Phase.ADD) {
            // Ensure it snows in the biome
            builder.getClimateSettings().setTemperature(-0.5F);
            builder.getClimateSettings().setDownfall(1.0F);
            builder.getClimateSettings().setHasPrecipitation(true);
            builder.getClimateSettings().setTemperatureModifier(Biome.TemperatureModifier.NONE);
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        // RegistryObject.get() throws if the serializer has not been registered yet.
        return SNOWY_MODIFIER.get();
    }
}
