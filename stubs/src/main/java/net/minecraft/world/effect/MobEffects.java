// Stand-in for Minecraft's MobEffects: only what Pagophobia calls (distinct instances).
package net.minecraft.world.effect;

/**
 * Three plain effect instances; Minecraft instead registers each in its built-in effect registry.
 */
public class MobEffects {
    /** MOVEMENT_SLOWDOWN (slowness) */
    public static final MobEffect f_19597_ = new Vanilla("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    /** DIG_SLOWDOWN (mining fatigue) */
    public static final MobEffect f_19599_ = new Vanilla("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = new Vanilla("weakness", MobEffectCategory.HARMFUL, 0x484D48);

    private static final class Vanilla extends MobEffect {
        private final String name;

        Vanilla(String name, MobEffectCategory category, int color) {
            super(category, color);
            this.name = name;
        }

        @Override
        public String toString() { return "minecraft:" + name; }
    }
}
