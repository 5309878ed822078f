/*
 * Sets up the mod's shared (client and server) side when the loader builds the mod: it registers
 * both config files, attaches the deferred registers and network packets, and hooks listeners onto
 * the mod bus and the Forge game bus. The constructor only attaches things; the real work happens
 * later, when the mod bus fires common setup (potion brewing recipes, mob replacements, optional
 * update check) and attribute creation (one attribute set per custom living entity). A static save
 * handler on the game bus writes the power grid state whenever a server level saves, and a static
 * accessor exposes the constructed instance.
 */
package vinn.tekk.pagophobia;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import vinn.tekk.pagophobia.config.PagophobiaConfig;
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
import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.core.ModRegistries;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.MobReplacements;
import vinn.tekk.pagophobia.registry.ModEntities;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModPotions;

/**
 * The id here must stay equal to MOD_ID, because the client subscriber and the resource locations
 * built from MOD_ID refer to this same mod.
 */
@Mod("pagophobia")
public class Pagophobia {
    public static final String MOD_ID = "pagophobia";
    /**
     * Also used by PagophobiaClient for its startup message, so both sides log under one logger.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    // Singleton instance
    private static Pagophobia instance;

    /**
     * Runs once while the mod loads; nothing here registers content directly, it only wires
     * registers and listeners that the buses call later.
     */
    public Pagophobia() {
        // Set first so getInstance returns this object during any later event; before construction
        // getInstance returns null.
        instance = this;
        // The mod bus carries lifecycle and registry events such as setup and attribute creation,
        // while the Forge bus below carries in-game events such as level saves.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        // Register common configuration
        // Config is stored in: config/pagophobia-configs/pagophobia-common.toml
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PagophobiaConfig.COMMON_SPEC, "pagophobia-configs/pagophobia-common.toml");
        // Register client configuration
        // Config is stored in: config/pagophobia-configs/pagophobia-client.toml
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, PagophobiaConfig.CLIENT_SPEC, "pagophobia-configs/pagophobia-client.toml");

        // --- Register Deferred Registers ---
        // These DeferredRegisters handle actual registration of blocks, items, etc.
        ModRegistries.register(modBus);

        // Register network packets for client-server communication
        ModNetwork.register();

        // --- Register Event Listeners ---
        // Sided setup for common
        modBus.addListener(this::onCommonSetup);
        // Registers attributes for the mod's living entities
        modBus.addListener(this::onEntityAttributeCreation);

        // Register the static Forge event handlers of this class
        forgeBus.register(Pagophobia.class);

        // Logged when construction ends, before any registry or setup event has fired.
        LOGGER.info("\u2744\ufe0f THERE'S WHITE EVERYWHERE HELP (Pagophobia server registry finished)");
    }

    // Common setup for potions and replacements
    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Common setup runs in parallel with other mods, so registry-touching work is queued to
        // run later on the main thread; the update check further down is not queued and runs right
        // away.
        event.enqueueWork(() -> {
            MobReplacements.register();

            // Add potion brewing recipes
            ItemStack awkwardPotion = new ItemStack(Items.f_42589_);
            // One base stack serves both recipes; StrictNBTIngredient matches only stacks whose
            // item and NBT equal this stack exactly, so a potion with a different tag is not
            // accepted as input.
            PotionUtils.m_43549_(awkwardPotion, Potions.f_43602_);

            ItemStack warmthOutput = new ItemStack(ModItems.WARMTH_POTION.get());
            PotionUtils.m_43549_(warmthOutput, ModPotions.WARMTH.get());
            // Brewing the base stack with FROSTBITTEN_LEATHER gives the warmth potion stack built
            // just above.
            BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(awkwardPotion),
                Ingredient.m_43929_(ModItems.FROSTBITTEN_LEATHER.get()),
                warmthOutput
            );

            ItemStack chillOutput = new ItemStack(ModItems.CHILL_POTION.get());
            PotionUtils.m_43549_(chillOutput, ModPotions.CHILL.get());
            // Same base as the warmth recipe, told apart only by the ICE_SHARD ingredient, so the
            // two recipes do not overlap.
            BrewingRecipeRegistry.addRecipe(
                StrictNBTIngredient.of(awkwardPotion),
                Ingredient.m_43929_(ModItems.ICE_SHARD.get()),
                chillOutput
            );
        });

        // Check for mod updates on startup (if enabled in config)
        if (PagophobiaConfig.enableUpdateCheckerValue) {
            LOGGER.info("[Pagophobia] \ud83d\udce6 Checking for updates...");
            // Only runs when the config flag is true at common setup time; with it false, only the
            // skip message is logged.
            VersionChecker.startVersionCheck();
        } else {
            LOGGER.info("[Pagophobia] \ud83d\udce6 Update checker disabled in config, skipping");
        }
    }

    // Set up attributes
    private void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Each custom living entity type gets its attribute set here; the ten types listed match
        // the ten renderers registered in PagophobiaClient, so a new entity needs an entry in both
        // places.
        event.put(ModEntities.FROSTBITTEN_PIG.get(), FrostbittenPig.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_ZOMBIE.get(), FrostbittenZombie.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_SKELETON.get(), FrostbittenSkeleton.Companion.createAttributes().m_22265_());
        event.put(ModEntities.HOSTILE_VILLAGER.get(), HostileVillager.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_COW.get(), FrostbittenCow.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_SHEEP.get(), FrostbittenSheep.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_CHICKEN.get(), FrostbittenChicken.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_CAT.get(), FrostbittenCat.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_CREEPER.get(), FrostbittenCreeper.Companion.createAttributes().m_22265_());
        event.put(ModEntities.FROSTBITTEN_SPIDER.get(), FrostbittenSpider.Companion.createAttributes().m_22265_());
    }

    // ==================== SAVE HANDLER ====================

    /**
     * Save power grid state when server level saves.
     */
    @SubscribeEvent
    public static void onWorldSave(LevelEvent.Save event) {
        // Save fires for each level, client levels included; the instanceof check keeps only
        // server levels, so with several dimensions saveInstance runs once per saved server level
        // in one save pass.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // Save power grid on every server level save
            PowerGrid.saveInstance();
        }
    }

    /**
     * Returns the object stored by the constructor, or null if the mod has not been constructed
     * yet.
     */
    public static Pagophobia getInstance() {
        return instance;
    }
}
