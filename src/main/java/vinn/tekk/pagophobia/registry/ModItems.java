/*
 * Registers the mod's items on one Forge deferred register: spawn eggs for the mobs in
 * ModEntities, tool items backed by their own classes, two plain materials, drinkable, splash and
 * lingering forms of two potion items, and a BlockItem for each block taken from ModBlocks. Every
 * item is built lazily by its supplier when Forge fires item registration, which comes after block
 * registration, so the ModBlocks get() calls inside the suppliers can find their blocks. None of
 * this happens unless register attaches ITEMS to the mod event bus.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.content.items.CableItem;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.content.items.TabletItem;
import vinn.tekk.pagophobia.content.items.WrenchItem;

public class ModItems {
   /**
    * An item's id comes from the path given here, not from the block or entity it wraps, so each
    * block-item path below is written out by hand.
    */
   public static final DeferredRegister<Item> ITEMS =
           DeferredRegister.create(ForgeRegistries.ITEMS, "pagophobia");

   // Spawn eggs
   public static final RegistryObject<Item> FROSTBITTEN_PIG_SPAWN_EGG = ITEMS.register("frostbitten_pig_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_PIG, 11064808, 0xFFFFFF, new Item.Properties()));

   /**
    * Each egg receives the RegistryObject itself rather than its value, so the entity type is
    * looked up only when the egg needs it, and item registration does not wait on entity types.
    * The two ints are the egg's base and spot colours as packed RGB, passed through unchanged; the
    * pig egg above writes its second value in hex instead.
    */
   public static final RegistryObject<Item> FROSTBITTEN_ZOMBIE_SPAWN_EGG = ITEMS.register("frostbitten_zombie_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_ZOMBIE, 7048859, 12113123, new Item.Properties()));

   /**
    * Its base colour value, 9153736, reappears as the spider egg's spot colour below, so those two
    * eggs share that shade.
    */
   public static final RegistryObject<Item> FROSTBITTEN_SKELETON_SPAWN_EGG = ITEMS.register("frostbitten_skeleton_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_SKELETON, 9153736, 13952503, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_CREEPER_SPAWN_EGG = ITEMS.register("frostbitten_creeper_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_CREEPER, 4885355, 12120280, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_SPIDER_SPAWN_EGG = ITEMS.register("frostbitten_spider_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_SPIDER, 2767691, 9153736, new Item.Properties()));

   public static final RegistryObject<Item> HOSTILE_VILLAGER_SPAWN_EGG = ITEMS.register("hostile_villager_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.HOSTILE_VILLAGER, 5651507, 10382159, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_COW_SPAWN_EGG = ITEMS.register("frostbitten_cow_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_COW, 4872811, 12110040, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_SHEEP_SPAWN_EGG = ITEMS.register("frostbitten_sheep_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_SHEEP, 8096667, 14215416, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_CHICKEN_SPAWN_EGG = ITEMS.register("frostbitten_chicken_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_CHICKEN, 9149355, 15268095, new Item.Properties()));

   public static final RegistryObject<Item> FROSTBITTEN_CAT_SPAWN_EGG = ITEMS.register("frostbitten_cat_spawn_egg",
           () -> new ForgeSpawnEggItem(ModEntities.FROSTBITTEN_CAT, 4873068, 12114152, new Item.Properties()));

   // Tools & Items
   public static final RegistryObject<Item> TABLET = ITEMS.register("tablet",
           () -> new TabletItem(new Item.Properties().m_41487_(1)));

   /**
    * The only tool here given 16 rather than 1 in m_41487_.
    */
   public static final RegistryObject<Item> CABLE = ITEMS.register("cable",
           () -> new CableItem(new Item.Properties().m_41487_(16)));

   /**
    * Besides m_41487_(1) it also gets m_41503_(100), a call none of the other tools receive.
    */
   public static final RegistryObject<Item> WRENCH = ITEMS.register("wrench",
           () -> new WrenchItem(new Item.Properties().m_41487_(1).m_41503_(100)));

   public static final RegistryObject<Item> HANDHELD_WARMER = ITEMS.register("handheld_warmer",
           () -> new HandheldWarmerItem(new Item.Properties().m_41487_(1)));

   // Materials
   public static final RegistryObject<Item> FROSTBITTEN_LEATHER = ITEMS.register("frostbitten_leather",
           () -> new Item(new Item.Properties()));

   /**
    * Like FROSTBITTEN_LEATHER above, a bare Item with default properties, so it has no behaviour
    * beyond vanilla defaults.
    */
   public static final RegistryObject<Item> ICE_SHARD = ITEMS.register("ice_shard",
           () -> new Item(new Item.Properties()));

   // Potions
   public static final RegistryObject<Item> WARMTH_POTION = ITEMS.register("warmth_potion",
           () -> new PotionItem(new Item.Properties().m_41487_(1)));

   /**
    * Splash and lingering forms reuse the vanilla throwable potion classes, each with m_41487_(1)
    * like the drinkable one. The effect these items apply comes from the Potion stored on the
    * stack, which this registration does not set.
    */
   public static final RegistryObject<Item> SPLASH_WARMTH_POTION = ITEMS.register("splash_warmth_potion",
           () -> new SplashPotionItem(new Item.Properties().m_41487_(1)));

   public static final RegistryObject<Item> LINGERING_WARMTH_POTION = ITEMS.register("lingering_warmth_potion",
           () -> new LingeringPotionItem(new Item.Properties().m_41487_(1)));

   public static final RegistryObject<Item> CHILL_POTION = ITEMS.register("chill_potion",
           () -> new PotionItem(new Item.Properties().m_41487_(1)));

   public static final RegistryObject<Item> SPLASH_CHILL_POTION = ITEMS.register("splash_chill_potion",
           () -> new SplashPotionItem(new Item.Properties().m_41487_(1)));

   public static final RegistryObject<Item> LINGERING_CHILL_POTION = ITEMS.register("lingering_chill_potion",
           () -> new LingeringPotionItem(new Item.Properties().m_41487_(1)));

   // Block Items
   public static final RegistryObject<Item> CHARGING_HUB_ITEM = ITEMS.register("charging_hub",
           () -> new BlockItem(ModBlocks.CHARGING_HUB.get(), new Item.Properties()));

   /**
    * get() is called inside the supplier so the block is resolved only when items are registered.
    * Calling it while the field is initialised would run during class loading, before blocks
    * exist, and fail.
    */
   public static final RegistryObject<Item> GENERATOR_ITEM = ITEMS.register("generator",
           () -> new BlockItem(ModBlocks.GENERATOR.get(), new Item.Properties()));

   public static final RegistryObject<Item> REINFORCED_GENERATOR_ITEM = ITEMS.register("reinforced_generator",
           () -> new BlockItem(ModBlocks.REINFORCED_GENERATOR.get(), new Item.Properties()));

   public static final RegistryObject<Item> BLAZE_GENERATOR_ITEM = ITEMS.register("blaze_generator",
           () -> new BlockItem(ModBlocks.BLAZE_GENERATOR.get(), new Item.Properties()));

   public static final RegistryObject<Item> TITAN_GENERATOR_ITEM = ITEMS.register("titan_generator",
           () -> new BlockItem(ModBlocks.TITAN_GENERATOR.get(), new Item.Properties()));

   public static final RegistryObject<Item> EMERALD_GENERATOR_ITEM = ITEMS.register("emerald_generator",
           () -> new BlockItem(ModBlocks.EMERALD_GENERATOR.get(), new Item.Properties()));

   public static final RegistryObject<Item> CRYPTO_RIG_ITEM = ITEMS.register("crypto_rig",
           () -> new BlockItem(ModBlocks.CRYPTO_RIG.get(), new Item.Properties()));

   public static final RegistryObject<Item> OVERCLOCKED_RIG_ITEM = ITEMS.register("overclocked_rig",
           () -> new BlockItem(ModBlocks.OVERCLOCKED_RIG.get(), new Item.Properties()));

   public static final RegistryObject<Item> QUANTUM_RIG_ITEM = ITEMS.register("quantum_rig",
           () -> new BlockItem(ModBlocks.QUANTUM_RIG.get(), new Item.Properties()));

   public static final RegistryObject<Item> ATM_TERMINAL_ITEM = ITEMS.register("atm_terminal",
           () -> new BlockItem(ModBlocks.ATM_TERMINAL.get(), new Item.Properties()));

   public static final RegistryObject<Item> NETWORK_SWITCH_ITEM = ITEMS.register("network_switch",
           () -> new BlockItem(ModBlocks.NETWORK_SWITCH.get(), new Item.Properties()));

   public static final RegistryObject<Item> RADIATOR_ITEM = ITEMS.register("radiator",
           () -> new BlockItem(ModBlocks.RADIATOR.get(), new Item.Properties()));

   /**
    * Block items get default Properties, so unlike the tools and potions they keep vanilla's
    * default stack size.
    */
   public static final RegistryObject<Item> LIGHT_BLOCK_ITEM = ITEMS.register("light_block",
           () -> new BlockItem(ModBlocks.LIGHT_BLOCK.get(), new Item.Properties()));

   /**
    * Attach once, during mod construction. The block-item suppliers also depend on ModBlocks' own
    * register being attached, or their get() calls fail when items are built.
    */
   public static void register(IEventBus bus) {
      ITEMS.register(bus);
   }
}
