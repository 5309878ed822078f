/*
 * Holds the mod's four menu types in a DeferredRegister under the "pagophobia" namespace. Each
 * type's client factory rebuilds its menu from a single block position read from the network
 * buffer. Nothing here exists until register attaches the register to an event bus.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.content.containers.ATMTerminalMenu;
import vinn.tekk.pagophobia.content.containers.CryptoRigMenu;
import vinn.tekk.pagophobia.content.containers.GeneratorMenu;
import vinn.tekk.pagophobia.content.containers.TabletChargingHubMenu;

public class ModContainers {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "pagophobia");

    // Client menus are made from the block position the blocks write into the buffer
    public static final RegistryObject<MenuType<GeneratorMenu>> GENERATOR_MENU =
            MENUS.register("generator_menu", () ->
                    IForgeMenuType.create((id, inv, buf) -> new GeneratorMenu(id, inv, buf.m_130135_())));

    public static final RegistryObject<MenuType<TabletChargingHubMenu>> CHARGING_HUB_MENU =
            MENUS.register("charging_hub_menu", () ->
                    IForgeMenuType.create((id, inv, buf) -> new TabletChargingHubMenu(id, inv, buf.m_130135_())));

    public static final RegistryObject<MenuType<CryptoRigMenu>> CRYPTO_RIG_MENU =
            MENUS.register("crypto_rig_menu", () ->
                    IForgeMenuType.create((id, inv, buf) -> new CryptoRigMenu(id, inv, buf.m_130135_())));

    /**
     * The position is written by ATMTerminalBlock's openScreen call. The server side builds the
     * same menu through its block-entity constructor, not through this factory.
     */
    public static final RegistryObject<MenuType<ATMTerminalMenu>> ATM_TERMINAL_MENU =
            MENUS.register("atm_terminal_menu", () ->
                    IForgeMenuType.create((id, inv, buf) -> new ATMTerminalMenu(id, inv, buf.m_130135_())));

    /**
     * Must run on the mod event bus before registration fires; until then, calling get() on these
     * RegistryObjects fails.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
