// Stand-in for Minecraft's LingeringPotionItem: only what Pagophobia calls.
package net.minecraft.world.item;

public class LingeringPotionItem extends PotionItem {
    public LingeringPotionItem(Properties p) { super(p); }
}
