// Stand-in for Minecraft's ResourceKey: only what Pagophobia calls (registry id + value id, equal by value).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** The key of a value in a registry. */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location, location);
    }

    /** Host: the key of a registry itself. */
    public static <T> ResourceKey<Registry<T>> registry(ResourceLocation name) {
        return new ResourceKey<>(ROOT, name);
    }

    /** Host: a key in the registry with the given name (e.g. "minecraft:dimension"). */
    public static <T> ResourceKey<T> of(ResourceLocation registryName, ResourceLocation location) {
        return new ResourceKey<>(registryName, location);
    }

    /** The id of the value. */
    public ResourceLocation m_135782_() { return location; }

    /**
     * Equal by value here; Minecraft interns its keys and compares them by identity.
     */
    @Override public boolean equals(Object o) {
        return this == o || o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }
    @Override public int hashCode() { return 31 * registryName.hashCode() + location.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
