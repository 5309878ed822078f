package vinn.tekk.pagophobia.commands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.Pagophobia;

/**
 * Handles registration of all Pagophobia commands.
 */
@Mod.EventBusSubscriber(modid = "pagophobia")
public class ModCommands {

    /**
     * Registers all Pagophobia commands with the server.
     * This is automatically called during server command registration.
     *
     * @param event The command registration event
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Both command trees go onto the same dispatcher. This class uses the default Forge event
        // bus, which is where RegisterCommandsEvent is posted.
        TabletCommand.register(event.getDispatcher());
        PagophobiaCommand.register(event.getDispatcher());
        Pagophobia.LOGGER.info("[Pagophobia] \u2705 Commands registered!");
    }
}
