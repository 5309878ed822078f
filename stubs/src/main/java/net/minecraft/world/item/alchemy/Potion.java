// Stand-in for Minecraft's Potion: a list of effects; its id comes from the vanilla table or the Forge registry.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import org.jetbrains.annotations.Nullable;

public class Potion {
    private static final Map<ResourceLocation, Potion> VANILLA = new HashMap<>();
    private final List<MobEffectInstance> effects;
    private ResourceLocation id;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }

    Potion withId(String path) {
        id = new ResourceLocation("minecraft", path);
        VANILLA.put(id, this);
        return this;
    }

    // ---- host side ----

    public List<MobEffectInstance> getEffects() { return effects; }

    public @Nullable ResourceLocation getId() {
        return id != null ? id : net.minecraftforge.registries.ForgeRegistries.POTIONS.getKey(this);
    }

    public static @Nullable Potion byId(ResourceLocation id) {
        Potions.init();
        Potion p = VANILLA.get(id);
        return p != null ? p : net.minecraftforge.registries.ForgeRegistries.POTIONS.getValue(id);
    }

    @Override
    public String toString() { ResourceLocation rl = getId(); return rl == null ? super.toString() : rl.toString(); }
}
