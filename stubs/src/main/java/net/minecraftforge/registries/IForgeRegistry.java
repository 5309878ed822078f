// Stand-in for Forge's IForgeRegistry: a registry keeping id <-> value both ways.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collection;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    ResourceLocation getRegistryName();

    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The value with that id, or null. */
    V getValue(ResourceLocation key);

    /** The id of that value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
