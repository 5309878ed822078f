/*
 * Starts a test server and checks that the shipped snowy_modifier reaches each loaded level's
 * biome with temperature -0.5, downfall 1.0 and snow. It also checks that the body-heat log then
 * reports a biome value of -10.0. The second test runs the modifier after an anonymous one through
 * ModifiableBiomeInfo.modify, showing which phase its writes land in. Both tests stop the server
 * in finally; the first also restores System.err, which it swaps out to capture the log.
 */
package vinn.tekk.pagophobia.world;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;

/** The shipped snowy_modifier file, applied by the server at start, and what body heat reads of it. */
class SnowyBiomeModifierTest {
    /**
     * One key serves both lookups: the modifier serializer registry and the server's map of loaded
     * modifiers.
     */
    private static final ResourceLocation ID = new ResourceLocation("pagophobia", "snowy_modifier");

    @Test
    void everyBiomeIsSnowyAndBodyHeatReadsIt() {
        MinecraftServer server = TestHost.server();
        PrintStream err = System.err;
        try {
            assertNotNull(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(ID));
            assertInstanceOf(SnowyBiomeModifier.class, server.biomeModifiers.get(ID));
            for (ServerLevel level : server.m_129785_()) {
                Biome biome = level.m_204166_(BlockPos.f_121853_).m_203334_();
                // The level's key string is the failure message, so a biome that missed the
                // modifier names its level.
                assertEquals(-0.5f, biome.m_47554_(), level.m_46472_().toString());
                assertEquals(1.0f, biome.downfall());
                assertEquals(Biome.Precipitation.SNOW, biome.precipitation());
            }
            server.m_129783_().m_46469_().getRule(GameRules.f_46150_).set(false); // no storm
            server.login("Cold");
            TestHost.tick(server, 650); // past the 600-tick grace
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            // System.err is captured only for the next 50 ticks, with autoflush on, so the log
            // holds the body-heat line and little else.
            System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
            TestHost.tick(server, 50); // the body-heat line at game time 700
            System.setErr(err);
            // (?s) lets .* span lines, and [.,] accepts either decimal separator, so a
            // locale-formatted -10,0 also passes. The whole log is the failure message.
            assertTrue(log.toString(StandardCharsets.UTF_8).matches("(?s).*Biome: -10[.,]0.*"), log.toString(StandardCharsets.UTF_8));
        } finally {
            System.setErr(err);
            server.stop();
        }
    }

    /** Its values are written in the ADD phase only: earlier phases are overwritten, later ones win. */
    @Test
    void modifierActsInTheAddPhaseOnly() {
        MinecraftServer server = TestHost.server();
        try {
            BiomeModifier snowy = server.biomeModifiers.get(ID);
            // This modifier writes one different field in each non-ADD phase, so each result shows
            // whether its write came before or after snowy's.
            BiomeModifier other = new BiomeModifier() {
                public void modify(Holder<Biome> b, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
                    if (phase == Phase.BEFORE_EVERYTHING) builder.getClimateSettings().setTemperature(2.0f);
                    if (phase == Phase.MODIFY) builder.getClimateSettings().setDownfall(0.3f);
                    if (phase == Phase.AFTER_EVERYTHING) builder.getClimateSettings().setHasPrecipitation(false);
                }

                public com.mojang.serialization.Codec<? extends BiomeModifier> codec() {
                    return null;
                }
            };
            // Start values: temperature 0.8, downfall 0.4, no precipitation, FROZEN modifier.
            Biome biome = new Biome(0.8f, 0.4f, false, Biome.TemperatureModifier.FROZEN);
            ModifiableBiomeInfo.modify(Holder.direct(biome), List.of(other, snowy));
            // -0.5: snowy's ADD write replaced both the starting 0.8 and the 2.0 written in
            // BEFORE_EVERYTHING.
            assertEquals(-0.5f, biome.m_47554_());
            // 0.3: the MODIFY write comes after ADD, so it beats snowy's 1.0.
            assertEquals(0.3f, biome.downfall());
            // AFTER_EVERYTHING turns precipitation off after snowy turned it on.
            assertFalse(biome.hasPrecipitation());
            // FROZEN is replaced by NONE, which only snowy writes.
            assertEquals(Biome.TemperatureModifier.NONE, biome.temperatureModifier());
        } finally {
            server.stop();
        }
    }
}
