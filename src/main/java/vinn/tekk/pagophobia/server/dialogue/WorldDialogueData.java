/*
 * Stores five one-time dialogue flags as a SavedData object: load builds an instance from a
 * CompoundTag, and m_7176_ writes the same five boolean keys back.
 */
package vinn.tekk.pagophobia.server.dialogue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * SavedData for persisting dialogue trigger states across world sessions.
 */
public class WorldDialogueData extends SavedData {

    /**
     * All flags start false, which is the state a newly created instance has before anything is
     * stored.
     */
    public boolean spawnSeen = false;
    public boolean freezingSeen = false;
    public boolean nightSeen = false;
    public boolean fiveMinSeen = false;
    public boolean thirtyMinSeen = false;

    /**
     * The key strings here must match those written in m_7176_, or a flag would be read back under
     * a different name.
     */
    public static WorldDialogueData load(CompoundTag tag) {
        WorldDialogueData data = new WorldDialogueData();
        data.spawnSeen = tag.m_128471_("spawnSeen");
        data.freezingSeen = tag.m_128471_("freezingSeen");
        data.nightSeen = tag.m_128471_("nightSeen");
        data.fiveMinSeen = tag.m_128471_("fiveMinSeen");
        data.thirtyMinSeen = tag.m_128471_("thirtyMinSeen");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("spawnSeen", spawnSeen);
        tag.m_128379_("freezingSeen", freezingSeen);
        tag.m_128379_("nightSeen", nightSeen);
        tag.m_128379_("fiveMinSeen", fiveMinSeen);
        tag.m_128379_("thirtyMinSeen", thirtyMinSeen);
        return tag;
    }
}
