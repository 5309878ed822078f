// Stand-in for Minecraft's RegistryAccess: only what Pagophobia calls (registries by their key).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /** Host: add a registry. */
    public <T> RegistryAccess add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return this;
    }

    /** The registry for a key; throws IllegalStateException when missing. */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) r;
    }
}
