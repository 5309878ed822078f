// Stand-in for Minecraft's Enchantments: distinct instances Pagophobia names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44987_ = v("fortune");
    public static final Enchantment f_44988_ = v("power");
    public static final Enchantment f_44990_ = v("flame");

    /**
     * Unlike Minecraft's, these instances are never registered.
     */
    private static Enchantment v(String path) { return new Enchantment(new ResourceLocation("minecraft", path)); }
}
