// Stand-in for Minecraft's PotionItem: a plain item whose potion is kept in the stack's tag (see PotionUtils).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties p) { super(p); }
}
