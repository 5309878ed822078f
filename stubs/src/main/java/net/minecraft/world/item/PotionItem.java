// Stand-in for Minecraft's PotionItem: a plain item whose potion is kept in the stack's tag (see PotionUtils),
// named by that potion.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionUtils;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }

    /** "item key.effect.potion path", the key a potion stack is shown by. */
    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId() + ".effect." + PotionUtils.getPotion(stack).getId().m_135815_());
    }
}
