/*
 * Registers one creative-mode tab with id pagophobia_tab through a DeferredRegister bound to the
 * vanilla creative tab registry. The builder receives a literal text component, a supplier of a
 * WRENCH stack, and a callback that pushes materials, tools, potion stacks, blocks and spawn eggs
 * into output in a fixed order. Items and blocks are read with .get() inside these lambdas, so
 * they are resolved only when the lambdas run, after the item and block registries are filled.
 * register(bus) attaches the deferred register and also registers the class on the same bus.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "pagophobia");


    public static final RegistryObject<CreativeModeTab> PAGOPHOBIA_TAB =
            CREATIVE_TABS.register("pagophobia_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Pagophobia - Creative Menu"))
                    .m_257737_(() -> new ItemStack(ModItems.WRENCH.get()))
                    .m_257501_((parameters, output) -> {

                        // The callback makes its calls in this order each time it fills output, so
                        // moving a line moves that entry among the tab's contents; these calls
                        // pass the items themselves, with no extra data.
                        output.m_246326_(ModItems.ICE_SHARD.get());
                        output.m_246326_(ModItems.FROSTBITTEN_LEATHER.get());

                        output.m_246326_(ModItems.TABLET.get());
                        output.m_246326_(ModItems.CABLE.get());
                        output.m_246326_(ModItems.WRENCH.get());
                        output.m_246326_(ModItems.HANDHELD_WARMER.get());

                        // Potions use the ItemStack overload rather than the item overload used
                        // elsewhere: a fresh stack is made, the PotionUtils call attaches WARMTH
                        // to it, and only then is it handed to output. Passing the bare item would
                        // leave the stack without that potion data.
                        ItemStack warmthPotion = new ItemStack(ModItems.WARMTH_POTION.get());
                        PotionUtils.m_43549_(warmthPotion, ModPotions.WARMTH.get());
                        output.m_246342_(warmthPotion);

                        // The splash and lingering stacks get the same WARMTH potion; only the
                        // item differs.
                        ItemStack splashWarmth = new ItemStack(ModItems.SPLASH_WARMTH_POTION.get());
                        PotionUtils.m_43549_(splashWarmth, ModPotions.WARMTH.get());
                        output.m_246342_(splashWarmth);

                        ItemStack lingeringWarmth = new ItemStack(ModItems.LINGERING_WARMTH_POTION.get());
                        PotionUtils.m_43549_(lingeringWarmth, ModPotions.WARMTH.get());
                        output.m_246342_(lingeringWarmth);

                        // The chill group repeats the same pattern, using ModPotions.CHILL for all
                        // three item forms.
                        ItemStack chillPotion = new ItemStack(ModItems.CHILL_POTION.get());
                        PotionUtils.m_43549_(chillPotion, ModPotions.CHILL.get());
                        output.m_246342_(chillPotion);

                        ItemStack splashChill = new ItemStack(ModItems.SPLASH_CHILL_POTION.get());
                        PotionUtils.m_43549_(splashChill, ModPotions.CHILL.get());
                        output.m_246342_(splashChill);

                        ItemStack lingeringChill = new ItemStack(ModItems.LINGERING_CHILL_POTION.get());
                        PotionUtils.m_43549_(lingeringChill, ModPotions.CHILL.get());
                        output.m_246342_(lingeringChill);

                        // Blocks are passed directly to the same overload as the plain items, in
                        // generator, terminal, switch, rig, radiator and light order.
                        output.m_246326_(ModBlocks.CHARGING_HUB.get());
                        output.m_246326_(ModBlocks.GENERATOR.get());
                        output.m_246326_(ModBlocks.REINFORCED_GENERATOR.get());
                        output.m_246326_(ModBlocks.BLAZE_GENERATOR.get());
                        output.m_246326_(ModBlocks.EMERALD_GENERATOR.get());
                        output.m_246326_(ModBlocks.TITAN_GENERATOR.get());
                        output.m_246326_(ModBlocks.ATM_TERMINAL.get());
                        output.m_246326_(ModBlocks.NETWORK_SWITCH.get());
                        output.m_246326_(ModBlocks.CRYPTO_RIG.get());
                        output.m_246326_(ModBlocks.OVERCLOCKED_RIG.get());
                        output.m_246326_(ModBlocks.QUANTUM_RIG.get());
                        output.m_246326_(ModBlocks.RADIATOR.get());
                        output.m_246326_(ModBlocks.LIGHT_BLOCK.get());

                        // Ten spawn eggs, one per ModItems egg field, ending with the hostile
                        // villager egg.
                        output.m_246326_(ModItems.FROSTBITTEN_PIG_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_ZOMBIE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_SKELETON_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_COW_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_SHEEP_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_CHICKEN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_CAT_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_CREEPER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FROSTBITTEN_SPIDER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.HOSTILE_VILLAGER_SPAWN_EGG.get());
                    })
                    .m_257652_()
            );

    /**
     * Does two things: it puts the deferred register onto the bus so that pagophobia_tab is
     * created when the registry event fires, and it registers the class itself on that same bus.
     */
    public static void register(IEventBus bus) {
        CREATIVE_TABS.register(bus);
        bus.register(ModCreativeTabs.class);
    }
}
