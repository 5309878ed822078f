package vinn.tekk.pagophobia.mechanics.heat;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.registry.ModMobEffects;

/**
 * Body Heat Capability - Player's internal temperature system.
 *
 * Temperature thresholds:
 * - Safe range: 37°C (comfortable)
 * - Hypothermia: 25°C (loss of coordination)
 * - Severe Hypothermia: 15°C (respiratory/cardiac failure)
 * - Critical Cold: 9°C (cardiac arrest)
 * - Hyperthermia: 44°C (muscle & brain failure)
 * - Severe Hyperthermia: 50°C (organ failure)
 * - Critical Heat: 55°C (proteins denature)
 */
public class BodyHeatCapability implements ICapabilitySerializable<CompoundTag> {

    /**
     * getCapability compares against this handle by identity.
     */
    public static final Capability<BodyHeat> BODY_HEAT = CapabilityManager.get(new CapabilityToken<>() {});

    private final BodyHeat instance = new BodyHeat();
    /**
     * One BodyHeat per attached provider. Every lookup yields this same instance.
     */
    private final LazyOptional<BodyHeat> lazy = LazyOptional.of(() -> instance);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return cap == BODY_HEAT ? lazy.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.deserializeNBT(nbt);
    }

    /**
     * Temperatures are in °C. Damage runs while at or below 25 or at or above 44. Environmental
     * equilibrium is recalculated only on ticks where game time % 20 == 0.
     */
    public static class BodyHeat {
        // Core temperature stored directly
        private float temperature = COMFORT_TEMP;

        // External heat added by other systems, cleared after each equilibrium update
        private float externalHeatBonus = 0.0f;

        // Damage cooldown system
        private int damageTimer = 0;

        // Grace period at spawn
        private int graceTimer = 0;
        /**
         * graceTimer is reset on every deserialize, so loading saved data starts a new 600-tick
         * grace period.
         */
        private static final int GRACE_DURATION = 600; // 30 seconds

        // Temperature thresholds
        private static final float COMFORT_TEMP = 37.0f;

        // Hypothermia thresholds (cold side)
        private static final float HYPOTHERMIA = 25.0f;              // Loss of coordination
        private static final float SEVERE_HYPOTHERMIA = 15.0f;       // Respiratory/cardiac failure
        private static final float CRITICAL_COLD = 9.0f;             // Cardiac arrest

        // Hyperthermia thresholds (heat side)
        private static final float HYPERTHERMIA = 44.0f;             // Muscle & brain failure
        private static final float SEVERE_HYPERTHERMIA = 50.0f;      // Organ failure
        private static final float CRITICAL_HEAT = 55.0f;            // Proteins denature

        // Equilibrium constants
        private static final float BASAL_METABOLISM = 0.5f;
        /**
         * These factors multiply. Losing heat closes 0.15 × 0.3 = 4.5% of the gap per step before
         * cold resistance and the config multiplier. Gaining heat closes 0.15 × 0.7 = 10.5%.
         */
        private static final float HEAT_TRANSFER_RATE = 0.15f;       // 15% per second
        private static final float COLD_RESISTANCE = 0.6f;
        private static final float HEAT_GAIN_EFFICIENCY = 0.7f;      // Heat gain efficiency (30% loss)
        private static final float HEAT_LOSS_EFFICIENCY = 0.3f;      // Heat loss efficiency (70% loss)

        // Maximum external heat
        private static final float MAX_EXTERNAL_HEAT = 50.0f;

        // Damage rate
        private static final int DAMAGE_INTERVAL = 35; // ~1.75 seconds

        public float getTemperature() {
            return temperature;
        }

        public void setTemperature(float temp) {
            this.temperature = temp;
        }

        /**
         * Bonuses sum between equilibrium steps, capped at 50. The total is cleared after each
         * step and on every grace tick.
         */
        public void addExternalHeat(float bonus) {
            externalHeatBonus += bonus;
            if (externalHeatBonus > MAX_EXTERNAL_HEAT) {
                externalHeatBonus = MAX_EXTERNAL_HEAT;
            }
        }

        /**
         * Order matters here: grace check, then potion effects and the damage timer every tick,
         * then the equilibrium step once per 20 ticks.
         */
        public void tick(Player player) {
            // Creative and spectator players are unaffected
            if (player.m_7500_() || player.m_5833_()) return;

            if (player.m_9236_().m_5776_()) return;

            // Grace period at spawn
            if (graceTimer < GRACE_DURATION) {
                graceTimer++;
                if (temperature < COMFORT_TEMP) {
                    temperature = COMFORT_TEMP;
                }
                externalHeatBonus = 0.0f;
                return;
            }

            // Apply potion effects (WARMTH and CHILL)
            applyPotionEffects(player);

            // Check if outside safe range
            // Safe range is strictly between 25°C and 44°C
            if (temperature <= HYPOTHERMIA || temperature >= HYPERTHERMIA) {
                // Counts consecutive ticks outside the safe range. Re-entering the range resets
                // it, so a dip shorter than 35 ticks deals no damage.
                damageTimer++;
                if (damageTimer >= DAMAGE_INTERVAL) {
                    damageTimer = 0;
                    applyTemperatureDamage(player);
                }
            } else {
                damageTimer = 0;
            }

            // Only update equilibrium once per second (every 20 ticks)
            if (player.m_9236_().m_46467_() % 20 != 0) {
                return;  // Keep accumulated heat, just don't recalculate
            }

            // Calculate equilibrium temperature (biome/environment/vanilla heat)
            float biomeTemp = getBiomeTemperature(player);

            // Enclosed spaces add a flat 10°C to the biome temperature
            float enclosureMultiplier = TemperatureSource.getEnclosureBonus(player.m_9236_(), player.m_20183_());
            // Only whether the returned value exceeds 1 matters. The 1.25 itself is never applied.
            if (enclosureMultiplier > 1.0f) {
                biomeTemp += 10.0f;  // Trapped warmth bonus
            }

            // Query vanilla ambient heat from world blocks (campfires, lava, etc.)
            float vanillaHeat = TemperatureSource.getAmbientHeat(player.m_9236_(), player.m_20183_());

            // The external bonus here is everything added since the last step, at most 50.
            float equilibrium = biomeTemp + vanillaHeat + externalHeatBonus;

            // Recover towards 37°C
            if (temperature < COMFORT_TEMP) {
                // Recovery is applied before heatDelta is taken. For example, body 30 and
                // equilibrium 10 give a body of 30.35 and a delta of -20.35.
                float recoveryBoost = 0.35f;
                temperature += recoveryBoost;
            }

            // Calculate heat transfer direction
            float heatDelta = equilibrium - temperature;

            if (heatDelta < 0) {
                // Environment colder than body - losing heat
                float coldResistance = coldResistanceFactor(temperature);
                // Continuing that example: resistance at 30.35 is about 0.65, so the transfer is
                // -20.35 × 0.045 × 0.65 ≈ -0.60 (multiplier 1), leaving the body at about 29.75.
                float transferAmount = heatDelta * HEAT_TRANSFER_RATE * HEAT_LOSS_EFFICIENCY * coldResistance * (float) PagophobiaConfig.heatDrainMultiplierValue;
                temperature += transferAmount;
            } else if (heatDelta > 0) {
                // Environment warmer than body - gaining heat
                float heatGainMod = heatGainFactor(temperature);
                // The config drain multiplier applies only to heat loss, not to this gain.
                float transferAmount = heatDelta * HEAT_TRANSFER_RATE * HEAT_GAIN_EFFICIENCY * heatGainMod;
                temperature += transferAmount;
            }

            // Debug logging every 5 seconds (100 ticks)
            if (player.m_9236_().m_46467_() % 100 == 0) {
                Pagophobia.LOGGER.info("🌡️ Body: {}°C | Biome: {}°C | Vanilla: {}°C | External: {}°C | Effective: {}°C",
                    String.format("%.1f", temperature),
                    String.format("%.1f", biomeTemp),
                    String.format("%.1f", vanillaHeat),
                    String.format("%.1f", externalHeatBonus),
                    String.format("%.1f", equilibrium));
            }

            // Clear external bonuses after using them
            externalHeatBonus = 0.0f;
        }

        /**
         * Apply potion effect temperature modifications each tick.
         * WARMTH: +0.0375°C per tick per level
         * CHILL: -0.0375°C per tick per level
         */
        private void applyPotionEffects(Player player) {
            // WARMTH effect (raises temperature)
            MobEffectInstance warmthEffect = player.m_21124_(ModMobEffects.WARMTH.get());
            if (warmthEffect != null) {
                int amplifier = warmthEffect.m_19564_();
                // Amplifier 0 is level 1. Amplifier 1 gives 0.075 per tick, i.e. 1.5 °C per 20
                // ticks.
                float warmthGain = 0.0375f * (amplifier + 1);  // Level 1 = 0.0375
                temperature += warmthGain;
            }

            // CHILL effect (lowers temperature)
            MobEffectInstance chillEffect = player.m_21124_(ModMobEffects.CHILL.get());
            if (chillEffect != null) {
                int amplifier = chillEffect.m_19564_();
                float chillLoss = 0.0375f * (amplifier + 1);  // Level 1 = 0.0375
                temperature -= chillLoss;
            }

            // Clamp minimum to -20°C
            if (temperature < -20.0f) {
                temperature = -20.0f;
            }
            // Clamp maximum to 70°C (extreme heat encounters)
            if (temperature > 70.0f) {
                temperature = 70.0f;
            }
        }

        /**
         * Cold resistance factor - slows heat loss below 37°C.
         * Returns 1.0 at or above 37°C, falling as the body gets colder.
         */
        private float coldResistanceFactor(float temp) {
            if (temp >= COMFORT_TEMP) {
                return 1.0f;
            }

            // Hyperbolic drop as temperature falls below 37°C
            float coldSeverity = (COMFORT_TEMP - temp) / COMFORT_TEMP;
            // At 25 °C, severity is 12/37 ≈ 0.32 and the factor ≈ 0.51. At 0 °C the factor is
            // 0.25.
            return 1.0f / (1.0f + (coldSeverity * 3.0f));
        }

        /**
         * Heat gain factor - slows heat gain above 37°C.
         * Returns 1.0 at or below 37°C, falling as the body gets hotter.
         */
        private float heatGainFactor(float temp) {
            if (temp <= COMFORT_TEMP) {
                return 1.0f;
            }

            // Hyperbolic drop from 1.0 at 37°C to ~0.33 at 47°C
            float heatSeverity = (temp - COMFORT_TEMP) / 10.0f;
            // At 42 °C, severity is 0.5 and the factor is 0.5.
            return 1.0f / (1.0f + (heatSeverity * 2.0f));
        }

        /**
         * Apply damage when outside safe range.
         */
        private void applyTemperatureDamage(Player player) {
            float damageAmount = 0.0f;

            // Hypothermia: at or below 25°C
            if (temperature <= HYPOTHERMIA) {
                if (temperature <= CRITICAL_COLD) {
                    damageAmount = 6.0f; // Death zone: 9°C and below
                } else if (temperature <= SEVERE_HYPOTHERMIA) {
                    damageAmount = 4.0f; // Severe: 15°C to 9°C
                } else {
                    damageAmount = 1.0f; // Mild: 25°C to 15°C
                }

                // The damage type is looked up by key on every hit.
                Holder.Reference<DamageType> damageType = player.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ResourceKey.m_135785_(
                        Registries.f_268580_,
                        ResourceLocation.fromNamespaceAndPath("pagophobia", "freezing")
                    ));
                player.m_6469_(new DamageSource(damageType), damageAmount);
            }
            // Hyperthermia: at or above 44°C
            else if (temperature >= HYPERTHERMIA) {
                if (temperature >= CRITICAL_HEAT) {
                    damageAmount = 6.0f; // Death zone
                } else if (temperature >= SEVERE_HYPERTHERMIA) {
                    damageAmount = 4.0f; // Severe
                } else {
                    damageAmount = 1.0f; // Mild
                }

                Holder.Reference<DamageType> damageType = player.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ResourceKey.m_135785_(
                        Registries.f_268580_,
                        ResourceLocation.fromNamespaceAndPath("pagophobia", "overheating")
                    ));
                player.m_6469_(new DamageSource(damageType), damageAmount);
            }
        }

        /**
         * Calculate biome base temperature.
         */
        private float getBiomeTemperature(Player player) {
            Level level = player.m_9236_();

            // Nether: extreme heat
            if (level.m_46472_() == Level.f_46429_) {
                // 45 exceeds HYPERTHERMIA (44), so an unshielded Nether equilibrium trends into
                // the damage band.
                return 45.0f; // High enough to cause heat damage
            }

            // End: extreme cold
            if (level.m_46472_() == Level.f_46430_) {
                // 5 °C is below CRITICAL_COLD, so the End equilibrium trends into the 6-damage
                // band.
                return 5.0f;
            }

            // Other dimensions: biome-based calculation
            Biome biome = level.m_204166_(player.m_20183_()).m_203334_();
            // Biome value × 20; for example 0.8 becomes 16 °C.
            float temp = biome.m_47554_() * 20.0f;

            // Rain under open sky cools you
            if (level.m_46471_() && level.m_45527_(player.m_20183_())) {
                temp -= 3.0f;
            }

            // Wet players cool down unless a heat source is nearby
            if (player.m_20069_() || player.m_20071_()) {
                float nearbyHeat = TemperatureSource.getAmbientHeat(level, player.m_20183_());
                // Only ambient heat of at least 10 °C cancels the wet penalty. Ambient heat is
                // scanned here and again in tick.
                if (nearbyHeat < 10.0f) {
                    temp -= 10.0f;
                }
            }

            return temp;
        }

        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128350_("Temperature", temperature);
            return tag;
        }

        public void deserializeNBT(CompoundTag nbt) {
            // Stored values below 0 are replaced with 37. Only temperature is saved; timers and
            // external heat are not.
            temperature = nbt.m_128457_("Temperature");
            if (temperature < 0) {
                 temperature = COMFORT_TEMP;
            }
            graceTimer = 0;
        }
    }
}
