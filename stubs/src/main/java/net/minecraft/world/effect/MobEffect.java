// Stand-in for Minecraft's MobEffect: only what Pagophobia calls (its colour).
package net.minecraft.world.effect;

public class MobEffect {
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.color = color;
    }

    /** Host: the colour. */
    public int color() { return color; }

    /** Its id in {@code ForgeRegistries.MOB_EFFECTS} when registered there. */
    @Override
    public String toString() {
        Object key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key != null ? key.toString() : super.toString();
    }
}
