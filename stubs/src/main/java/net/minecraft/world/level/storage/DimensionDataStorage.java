// Stand-in for Minecraft's DimensionDataStorage: saved data by name; saving keeps the tags in memory for the JVM run.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** Saved tags by "storage id/name": what the "disk" holds for the rest of the JVM run. */
    private static final Map<String, CompoundTag> SAVED = new ConcurrentHashMap<>();

    private final String id;
    private final Map<String, SavedData> cache = new HashMap<>();

    /** Host: the storage of one dimension (id e.g. "minecraft:overworld"). */
    public DimensionDataStorage(String id) {
        this.id = id;
    }

    /** computeIfAbsent: the data loaded or already present, else a new one made and kept. */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data != null) return data;
        T made = create.get();
        m_164855_(name, made);
        return made;
    }

    /** get: the data present, or loaded from a saved tag, or null. */
    @Nullable
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData present = cache.get(name);
        // A miss is not cached here, so the saved tag is looked up again on each call; Minecraft
        // caches the null too.
        if (present == null) {
            CompoundTag tag = SAVED.get(id + "/" + name);
            if (tag == null) return null;
            present = load.apply(tag);
            if (present != null) cache.put(name, present);
        }
        @SuppressWarnings("unchecked") T t = (T) present;
        return t;
    }

    /** set */
    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Host: forgets every saved tag, so the next server starts a new world. */
    public static void clearSaved() {
        SAVED.clear();
    }

    /** Host: writes every dirty data's tag (m_7176_) so later storages of the same id load it. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                SAVED.put(id + "/" + name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }
}
