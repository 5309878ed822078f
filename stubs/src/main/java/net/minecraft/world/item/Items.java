// Stand-in for Minecraft's Items: distinct instances (with their ids) of the vanilla items Pagophobia names.
package net.minecraft.world.item;

/**
 * Apart from the potion, each entry is a plain Item carrying only a stack size and durability,
 * whereas in Minecraft the sword, axe, armour, bow and bucket entries are their own item
 * subclasses with combat, armour and use behaviour.
 */
public class Items {
    /** What an empty stack holds. */
    public static final Item AIR = v("air");
    public static final Item f_42589_ = v("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42616_ = v("emerald");
    public static final Item f_42110_ = v("emerald_block");
    public static final Item f_42446_ = v("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42448_ = v("lava_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42413_ = v("coal");
    public static final Item f_42414_ = v("charcoal");
    public static final Item f_42200_ = v("blaze_rod");
    public static final Item f_41837_ = v("oak_planks");
    public static final Item f_41838_ = v("spruce_planks");
    public static final Item f_41839_ = v("birch_planks");
    public static final Item f_41840_ = v("dark_oak_planks");
    public static final Item f_41841_ = v("acacia_planks");
    public static final Item f_41842_ = v("jungle_planks");
    public static final Item f_220179_ = v("mangrove_planks");
    public static final Item f_42411_ = v("bow", new Item(new Item.Properties().m_41503_(384)));
    public static final Item f_42383_ = v("iron_sword", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42386_ = v("iron_axe", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42388_ = v("diamond_sword", new Item(new Item.Properties().m_41503_(1561)));
    public static final Item f_42391_ = v("diamond_axe", new Item(new Item.Properties().m_41503_(1561)));
    public static final Item f_42465_ = v("chainmail_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final Item f_42466_ = v("chainmail_leggings", new Item(new Item.Properties().m_41503_(225)));
    public static final Item f_42467_ = v("chainmail_boots", new Item(new Item.Properties().m_41503_(195)));
    public static final Item f_42468_ = v("iron_helmet", new Item(new Item.Properties().m_41503_(165)));
    public static final Item f_42469_ = v("iron_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final Item f_42470_ = v("iron_leggings", new Item(new Item.Properties().m_41503_(225)));
    public static final Item f_42471_ = v("iron_boots", new Item(new Item.Properties().m_41503_(195)));
    public static final Item f_42472_ = v("diamond_helmet", new Item(new Item.Properties().m_41503_(363)));
    public static final Item f_42473_ = v("diamond_chestplate", new Item(new Item.Properties().m_41503_(528)));
    public static final Item f_42474_ = v("diamond_leggings", new Item(new Item.Properties().m_41503_(495)));
    public static final Item f_42475_ = v("diamond_boots", new Item(new Item.Properties().m_41503_(429)));

    private static Item v(String id) { return v(id, new Item(new Item.Properties())); }

    private static Item v(String id, Item item) { return item.withId(id); }

    /** Makes sure the vanilla items exist (and are known by id). */
    static void init() {}
}
