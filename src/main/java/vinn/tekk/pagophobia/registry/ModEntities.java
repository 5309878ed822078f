/*
 * Declares the mod's custom mob types on one Forge deferred register in the pagophobia namespace
 * and offers a hook to attach it to the mod event bus. Each field pairs a registry path with a
 * supplier that builds the EntityType through the builder chain. Forge runs each supplier only
 * when it fires entity-type registration, so the RegistryObject fields hold nothing until then.
 * ModItems passes these fields to its spawn eggs.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.content.entities.FrostbittenCat;
import vinn.tekk.pagophobia.content.entities.FrostbittenChicken;
import vinn.tekk.pagophobia.content.entities.FrostbittenCow;
import vinn.tekk.pagophobia.content.entities.FrostbittenCreeper;
import vinn.tekk.pagophobia.content.entities.FrostbittenPig;
import vinn.tekk.pagophobia.content.entities.FrostbittenSheep;
import vinn.tekk.pagophobia.content.entities.FrostbittenSkeleton;
import vinn.tekk.pagophobia.content.entities.FrostbittenSpider;
import vinn.tekk.pagophobia.content.entities.FrostbittenZombie;
import vinn.tekk.pagophobia.content.entities.HostileVillager;

public class ModEntities {
   /**
    * Every entity type below goes through this single register, and its namespace joined to each
    * path gives ids such as pagophobia:frostbitten_pig.
    */
   public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "pagophobia");

   /**
    * All ten types use MobCategory.MONSTER, the farm animals and the cat included, which places
    * them in the hostile spawn category and its cap. The two floats passed to m_20699_ differ per
    * mob. The string given to m_20712_ repeats the registry path, so change both strings together
    * when renaming.
    */
   public static final RegistryObject<EntityType<FrostbittenPig>> FROSTBITTEN_PIG = ENTITIES.register("frostbitten_pig",
           () -> EntityType.Builder.<FrostbittenPig>m_20704_(FrostbittenPig::new, MobCategory.MONSTER)
                   .m_20699_(0.9F, 0.9F)
                   .m_20712_("frostbitten_pig"));

   /**
    * Uses 0.6F and 1.95F, the same pair as the skeleton and the hostile villager.
    */
   public static final RegistryObject<EntityType<FrostbittenZombie>> FROSTBITTEN_ZOMBIE = ENTITIES.register("frostbitten_zombie",
           () -> EntityType.Builder.<FrostbittenZombie>m_20704_(FrostbittenZombie::new, MobCategory.MONSTER)
                   .m_20699_(0.6F, 1.95F)
                   .m_20712_("frostbitten_zombie"));

   public static final RegistryObject<EntityType<FrostbittenSkeleton>> FROSTBITTEN_SKELETON = ENTITIES.register("frostbitten_skeleton",
           () -> EntityType.Builder.<FrostbittenSkeleton>m_20704_(FrostbittenSkeleton::new, MobCategory.MONSTER)
                   .m_20699_(0.6F, 1.95F)
                   .m_20712_("frostbitten_skeleton"));

   public static final RegistryObject<EntityType<FrostbittenCreeper>> FROSTBITTEN_CREEPER = ENTITIES.register("frostbitten_creeper",
           () -> EntityType.Builder.<FrostbittenCreeper>m_20704_(FrostbittenCreeper::new, MobCategory.MONSTER)
                   .m_20699_(0.6F, 1.7F)
                   .m_20712_("frostbitten_creeper"));

   /**
    * The only entry whose first float, 1.4F, is larger than its second, 0.9F; the pig has both
    * equal at 0.9F.
    */
   public static final RegistryObject<EntityType<FrostbittenSpider>> FROSTBITTEN_SPIDER = ENTITIES.register("frostbitten_spider",
           () -> EntityType.Builder.<FrostbittenSpider>m_20704_(FrostbittenSpider::new, MobCategory.MONSTER)
                   .m_20699_(1.4F, 0.9F)
                   .m_20712_("frostbitten_spider"));

   public static final RegistryObject<EntityType<FrostbittenCow>> FROSTBITTEN_COW = ENTITIES.register("frostbitten_cow",
           () -> EntityType.Builder.<FrostbittenCow>m_20704_(FrostbittenCow::new, MobCategory.MONSTER)
                   .m_20699_(0.9F, 1.4F)
                   .m_20712_("frostbitten_cow"));

   public static final RegistryObject<EntityType<FrostbittenCat>> FROSTBITTEN_CAT = ENTITIES.register("frostbitten_cat",
           () -> EntityType.Builder.<FrostbittenCat>m_20704_(FrostbittenCat::new, MobCategory.MONSTER)
                   .m_20699_(0.6F, 0.7F)
                   .m_20712_("frostbitten_cat"));

   public static final RegistryObject<EntityType<FrostbittenSheep>> FROSTBITTEN_SHEEP = ENTITIES.register("frostbitten_sheep",
           () -> EntityType.Builder.<FrostbittenSheep>m_20704_(FrostbittenSheep::new, MobCategory.MONSTER)
                   .m_20699_(0.9F, 1.3F)
                   .m_20712_("frostbitten_sheep"));

   public static final RegistryObject<EntityType<FrostbittenChicken>> FROSTBITTEN_CHICKEN = ENTITIES.register("frostbitten_chicken",
           () -> EntityType.Builder.<FrostbittenChicken>m_20704_(FrostbittenChicken::new, MobCategory.MONSTER)
                   .m_20699_(0.4F, 0.7F)
                   .m_20712_("frostbitten_chicken"));

   /**
    * The one path without the frostbitten_ prefix; ModItems still gives it a spawn egg like the
    * other nine.
    */
   public static final RegistryObject<EntityType<HostileVillager>> HOSTILE_VILLAGER = ENTITIES.register("hostile_villager",
           () -> EntityType.Builder.<HostileVillager>m_20704_(HostileVillager::new, MobCategory.MONSTER)
                   .m_20699_(0.6F, 1.95F)
                   .m_20712_("hostile_villager"));

   /**
    * Attach during mod construction, before Forge fires entity-type registration, or the suppliers
    * never run and get() on any field fails. DeferredRegister also refuses to be attached to a
    * second bus.
    */
   public static void register(IEventBus bus) {
      ENTITIES.register(bus);
   }
}
