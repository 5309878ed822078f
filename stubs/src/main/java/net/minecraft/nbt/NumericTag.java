// Stand-in for Minecraft's NumericTag: a number stored in NBT (byte, int, long, float, double), read as any number type.
package net.minecraft.nbt;

/**
 * One class serves every numeric tag, told apart by the type id, where the game uses a subclass
 * per type.
 */
public final class NumericTag implements Tag {
    private final byte type;
    private final Number value;

    private NumericTag(byte type, Number value) { this.type = type; this.value = value; }

    public static NumericTag ofByte(byte v) { return new NumericTag(TAG_BYTE, v); }
    public static NumericTag ofInt(int v) { return new NumericTag(TAG_INT, v); }
    public static NumericTag ofLong(long v) { return new NumericTag(TAG_LONG, v); }
    public static NumericTag ofFloat(float v) { return new NumericTag(TAG_FLOAT, v); }

    /** The number held. */
    public Number value() { return value; }

    @Override public byte m_7060_() { return type; }
    @Override public NumericTag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + type; }
    @Override public String toString() {
        return switch (type) { case TAG_BYTE -> value + "b"; case TAG_LONG -> value + "L"; case TAG_FLOAT -> value + "f";
            case TAG_DOUBLE -> value + "d"; default -> value.toString(); };
    }
}
