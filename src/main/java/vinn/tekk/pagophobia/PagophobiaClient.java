/*
 * Wires up the client-only side once the client reaches setup: it maps the four menu types to
 * their screens, binds a renderer to each custom entity type, adds an item property for the
 * handheld warmer, registers the config screen factory and an update notification listener. The
 * class is subscribed to the mod bus on the client dist only, so each static handler is called by
 * that bus at its matching registration stage: model layers, item colour handlers and dimension
 * sky effects are each registered in their own event. Nothing in it runs on a dedicated server.
 */
package vinn.tekk.pagophobia;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import vinn.tekk.pagophobia.client.TabletColorHandler;
import vinn.tekk.pagophobia.client.models.FrostbittenSheepModel;
import vinn.tekk.pagophobia.client.renderers.FrostbittenCatRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenChickenRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenCowRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenCreeperRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenPigRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenSheepRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenSkeletonRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenSpiderRenderer;
import vinn.tekk.pagophobia.client.renderers.FrostbittenZombieRenderer;
import vinn.tekk.pagophobia.client.renderers.HostileVillagerRenderer;
import vinn.tekk.pagophobia.client.update.UpdateNotificationHandler;
import vinn.tekk.pagophobia.config.PagophobiaConfigScreen;
import vinn.tekk.pagophobia.content.containers.ATMTerminalMenu;
import vinn.tekk.pagophobia.content.containers.ATMTerminalScreen;
import vinn.tekk.pagophobia.content.containers.CryptoRigMenu;
import vinn.tekk.pagophobia.content.containers.CryptoRigScreen;
import vinn.tekk.pagophobia.content.containers.GeneratorMenu;
import vinn.tekk.pagophobia.content.containers.GeneratorScreen;
import vinn.tekk.pagophobia.content.containers.TabletChargingHubMenu;
import vinn.tekk.pagophobia.content.containers.TabletChargingHubScreen;
import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.registry.ModContainers;
import vinn.tekk.pagophobia.registry.ModEntities;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.world.EndSkyEffects;

/**
 * Client-only event handler for Pagophobia.
 * The @EventBusSubscriber here is only subscribed on the client dist.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Pagophobia.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class PagophobiaClient {

    // Client-specific setup for screens, renderers, item properties, and the config screen
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Screen, renderer and item property registrations are queued to the main thread because
        // setup runs in parallel; the queued block also registers the warmer's "active" property,
        // which reads HandheldWarmerItem.isActive on each stack and yields 1.0 when active, 0.0
        // otherwise, letting the item model switch appearance on that value.
        event.enqueueWork(() -> {
            // Register all menu screens
            MenuScreens.m_96206_(ModContainers.GENERATOR_MENU.get(), 
                (GeneratorMenu menu, Inventory inv, Component title) -> new GeneratorScreen(menu, inv, title));
            // Each menu type gets a factory the client calls when that menu opens, building the
            // matching screen from the menu, the player's inventory and the title.
            MenuScreens.m_96206_(ModContainers.CHARGING_HUB_MENU.get(), 
                (TabletChargingHubMenu menu, Inventory inv, Component title) -> new TabletChargingHubScreen(menu, inv, title));
            MenuScreens.m_96206_(ModContainers.CRYPTO_RIG_MENU.get(), 
                (CryptoRigMenu menu, Inventory inv, Component title) -> new CryptoRigScreen(menu, inv, title));
            MenuScreens.m_96206_(ModContainers.ATM_TERMINAL_MENU.get(), 
                (ATMTerminalMenu menu, Inventory inv, Component title) -> new ATMTerminalScreen(menu, inv, title));
            
            // Register entity renderers
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_PIG.get(), FrostbittenPigRenderer::new);
            // The types here must match the ones given attributes in
            // Pagophobia.onEntityAttributeCreation; both lists currently hold the same ten
            // entities.
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_ZOMBIE.get(), FrostbittenZombieRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_SKELETON.get(), FrostbittenSkeletonRenderer::new);
            EntityRenderers.m_174036_(ModEntities.HOSTILE_VILLAGER.get(), HostileVillagerRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_COW.get(), FrostbittenCowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_SHEEP.get(), FrostbittenSheepRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_CHICKEN.get(), FrostbittenChickenRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_CAT.get(), FrostbittenCatRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_CREEPER.get(), FrostbittenCreeperRenderer::new);
            EntityRenderers.m_174036_(ModEntities.FROSTBITTEN_SPIDER.get(), FrostbittenSpiderRenderer::new);

            // Register active property for handheld warmer
            ItemProperties.register(ModItems.HANDHELD_WARMER.get(), 
                ResourceLocation.fromNamespaceAndPath(Pagophobia.MOD_ID, "active"),
                (stack, level, entity, seed) -> HandheldWarmerItem.isActive(stack) ? 1.0f : 0.0f);
        });

        // Register config screen factory
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> PagophobiaConfigScreen.create(screen))
        );
        
        // Register update notification handler
        MinecraftForge.EVENT_BUS.register(new UpdateNotificationHandler());
        
        // The config factory, the update handler and this log line run immediately on the setup
        // thread, so the message can appear before the queued screens and renderers are actually
        // registered.
        Pagophobia.LOGGER.info("\u2744\ufe0f The client now knows this mod exists! (Pagophobia client registry finished)");
    }
    
    /**
     * Layer definitions are registered before renderers are built, so the sheep model's layer must
     * be provided here or its renderer cannot bake it.
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Register custom sheep model layer
        event.registerLayerDefinition(FrostbittenSheepModel.LAYER_LOCATION, FrostbittenSheepModel::createBodyLayer);
    }
    
    /**
     * Colour handlers are registered per item; only TABLET uses TabletColorHandler.
     */
    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // Register tablet color handler
        event.getItemColors().m_92689_(new TabletColorHandler(), ModItems.TABLET.get());
        
        // Register potion color handlers for warmth/chill potions
        // Tint index 0 = base potion color
        ItemColor potionColorHandler = (stack, tintIndex) -> tintIndex == 0 
            ? PotionUtils.m_43575_(stack) 
            : -1;
        
        // One handler serves all six warmth and chill items: tint layer 0 takes its colour from
        // the stack's potion, and every other layer returns -1, which leaves that layer untinted.
        event.getItemColors().m_92689_(potionColorHandler, 
            ModItems.WARMTH_POTION.get(),
            ModItems.SPLASH_WARMTH_POTION.get(),
            ModItems.LINGERING_WARMTH_POTION.get(),
            ModItems.CHILL_POTION.get(),
            ModItems.SPLASH_CHILL_POTION.get(),
            ModItems.LINGERING_CHILL_POTION.get());
    }
    
    /**
     * The effects are registered under an id taken from a vanilla level key, so dimensions whose
     * type names that id render with EndSkyEffects.
     */
    @SubscribeEvent
    public static void onRegisterDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
        // Override End dimension sky effects
        event.register(
            Level.f_46430_.m_135782_(), 
            new EndSkyEffects()
        );
    }
}
