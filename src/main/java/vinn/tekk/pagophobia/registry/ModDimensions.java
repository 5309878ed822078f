package vinn.tekk.pagophobia.registry;

import net.minecraftforge.eventbus.api.IEventBus;

/**
 * register does nothing, but it can still be called with the mod event bus like the other registry
 * classes.
 */
public class ModDimensions {
    // No custom dimension currently registered.
    public static void register(IEventBus bus) {
        // intentionally empty
    }
}
