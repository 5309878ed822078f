// Stand-in for Minecraft's PotionUtils: the potion is kept in the stack's tag under "Potion" (its id).
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /** The colour of a potion with no effects (water). */
    private static final int NO_EFFECT_COLOR = 0x385DC6;

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = potion.getId();
        if (potion == Potions.EMPTY || id == null) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", id.toString());
        }
        return stack;
    }

    /** The potion in the stack's tag, or {@link Potions#EMPTY}. */
    public static Potion getPotion(ItemStack stack) {
        if (stack.m_41783_() == null || !stack.m_41783_().m_128441_("Potion")) return Potions.EMPTY;
        Potion p = Potion.byId(new ResourceLocation(stack.m_41783_().m_128461_("Potion")));
        return p == null ? Potions.EMPTY : p;
    }

    /** The tint of the stack: its potion's effect colours mixed, weighted by amplifier + 1. */
    public static int m_43575_(ItemStack stack) {
        List<MobEffectInstance> effects = getPotion(stack).getEffects();
        if (effects.isEmpty()) return NO_EFFECT_COLOR;
        float r = 0, g = 0, b = 0;
        int total = 0;
        for (MobEffectInstance e : effects) {
            int c = e.m_19544_().color();
            int w = e.m_19564_() + 1;
            r += w * ((c >> 16) & 255) / 255f;
            g += w * ((c >> 8) & 255) / 255f;
            b += w * (c & 255) / 255f;
            total += w;
        }
        return (int) (r / total * 255) << 16 | (int) (g / total * 255) << 8 | (int) (b / total * 255);
    }
}
