package vinn.tekk.pagophobia.core;

import net.minecraftforge.eventbus.api.IEventBus;

import vinn.tekk.pagophobia.registry.ModBlockEntities;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModContainers;
import vinn.tekk.pagophobia.registry.ModCreativeTabs;
import vinn.tekk.pagophobia.registry.ModDimensions;
import vinn.tekk.pagophobia.registry.ModEntities;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModMobEffects;
import vinn.tekk.pagophobia.registry.ModPotions;
import vinn.tekk.pagophobia.registry.ModSounds;
import vinn.tekk.pagophobia.world.SnowyBiomeModifier;

/** Single entry point that registers all deferred registries (blocks, items, entities, effects, etc.) on the mod event bus. */
public class ModRegistries {
    /** Registers all mod deferred registries on the given event bus. */
    public static void register(IEventBus modEventBus) {
        // Each deferred register is attached to the mod event bus. This must run during mod
        // construction, before registry events fire, or its entries are never registered.
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModDimensions.register(modEventBus);
        ModSounds.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModContainers.register(modEventBus);
        // These four pass their DeferredRegister fields straight to the bus.
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ModMobEffects.MOB_EFFECTS.register(modEventBus);
        ModPotions.POTIONS.register(modEventBus);
        SnowyBiomeModifier.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
    }
}
