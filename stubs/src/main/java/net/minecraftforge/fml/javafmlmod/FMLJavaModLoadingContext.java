// Stand-in for Forge's FMLJavaModLoadingContext: hands the mod its mod event bus (set by the loader).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus = new EventBus("mod", IModBusEvent.class);

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modEventBus; }

    /** Host: the loader sets the mod bus before constructing the mod. */
    public static void setModEventBus(IEventBus bus) { INSTANCE.modEventBus = bus; }
}
