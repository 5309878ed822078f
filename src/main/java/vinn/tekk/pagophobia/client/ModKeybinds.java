/*
 * Subscribes client-only handlers for key input under the pagophobia mod id; every handler body is
 * empty, so input events arrive but change nothing.
 */
package vinn.tekk.pagophobia.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class ModKeybinds {

    public static final String KEY_CATEGORY = "key.category.pagophobia";

    /**
     * Listens on the mod event bus rather than the game bus, but declares no handlers.
     */
    @Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
    }
}
