/*
 * Once the server has stopped, saves the PowerGrid instance and then resets it, logging both.
 */
package vinn.tekk.pagophobia.events;

import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.core.PowerGrid;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class PowerGridEventHandler {

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        PowerGrid.saveInstance();
        PowerGrid.reset();
        Pagophobia.LOGGER.info("[Pagophobia] 🛑 PowerGrid saved and reset on server stop");
    }
}
