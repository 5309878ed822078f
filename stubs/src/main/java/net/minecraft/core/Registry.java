// Stand-in for Minecraft's Registry: only what Pagophobia calls (holders by key, values made on demand).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A registry of values by id. Values are put in by the host, or made on first request by a loader
 * (e.g. reading {@code data/<ns>/damage_type/<name>.json}); a loader returning null means "missing".
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    /** Host: the registry's own key. */
    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Host: put a value in under an id. */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        Holder.Reference<T> h = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        holders.put(id, h);
        return h;
    }

    /** The holder for a key; throws IllegalStateException when there is no such value. */
    public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        Holder.Reference<T> h = holders.get(k.m_135782_());
        if (h == null && loader != null) {
            T value = loader.apply(k.m_135782_());
            if (value != null) h = register(k.m_135782_(), value);
        }
        if (h == null) throw new IllegalStateException("Missing key in " + key + ": " + k);
        return h;
    }
}
