// Stand-in for Minecraft's StringTag: a string stored in NBT.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    /**
     * There is no null check here, while Minecraft's StringTag rejects a null string.
     */
    private StringTag(String value) { this.value = value; }

    public static StringTag of(String value) { return new StringTag(value); }

    public String value() { return value; }

    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
