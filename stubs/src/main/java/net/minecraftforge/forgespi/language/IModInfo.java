// Stand-in for Forge's IModInfo: one [[mods]] entry of META-INF/mods.toml.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    /** The version string (toString gives it, as the mod uses it). */
    String getVersion();
}
