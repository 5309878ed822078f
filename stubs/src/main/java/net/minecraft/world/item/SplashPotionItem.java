// Stand-in for Minecraft's SplashPotionItem: only what Pagophobia calls.
package net.minecraft.world.item;

public class SplashPotionItem extends PotionItem {
    public SplashPotionItem(Properties p) { super(p); }
}
