// Stand-in for Minecraft's EnchantmentHelper: levels read from the stack's "Enchantments" list.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The level of this enchantment on the stack, 0 if absent (the highest if listed twice). */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (stack.m_41619_() || tag == null || !tag.m_128441_("Enchantments")) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        String id = enchantment.getId().toString();
        int level = 0;
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (id.equals(e.m_128461_("id"))) level = Math.max(level, e.m_128451_("lvl"));
        }
        return level;
    }
}
