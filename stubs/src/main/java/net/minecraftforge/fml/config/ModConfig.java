// Stand-in for Forge's ModConfig: a spec registered by a mod under a type and a file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    public String getFileName() { return fileName; }

    /** Host: loads the spec's values and posts ModConfigEvent.Loading on the given (mod) bus. */
    public void load(IEventBus modBus) {
        spec.load();
        modBus.post(new ModConfigEvent.Loading(this));
    }

    /** Host: posts ModConfigEvent.Reloading (e.g. after the values were changed and saved). */
    public void reload(IEventBus modBus) {
        modBus.post(new ModConfigEvent.Reloading(this));
    }
}
