// Stand-in for Minecraft's Potions: distinct vanilla potions Pagophobia names.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion EMPTY = new Potion().withId("empty");
    public static final Potion f_43602_ = new Potion().withId("awkward");

    static void init() {}
}
