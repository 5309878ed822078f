// Stand-in for Minecraft's Mth: only what Pagophobia calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** Floor of a double, as an int. */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
}
