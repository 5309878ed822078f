// Stand-in for Minecraft's Registries: only the registry keys Pagophobia uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    private Registries() {}

    /** Damage types. */
    public static final ResourceKey<Registry<DamageType>> f_268580_ =
            ResourceKey.registry(new ResourceLocation("minecraft", "damage_type"));
    /** Creative mode tabs. */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ =
            ResourceKey.registry(new ResourceLocation("minecraft", "creative_mode_tab"));
}
