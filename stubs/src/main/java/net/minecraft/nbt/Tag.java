// Stand-in for Minecraft's NBT Tag: only what Pagophobia calls (a stored value with its type id).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
         TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    /** The type id. */
    byte m_7060_();

    /** A deep copy. */
    Tag m_6426_();
}
