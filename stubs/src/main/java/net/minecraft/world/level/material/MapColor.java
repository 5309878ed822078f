// Stand-in for Minecraft's MapColor: distinct instances of the colours Pagophobia names (no map drawing).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283906_ = new MapColor(6);
    public static final MapColor f_283818_ = new MapColor(11);
    public static final MapColor f_283750_ = new MapColor(15);
    public static final MapColor f_283812_ = new MapColor(33);
    public static final MapColor f_283889_ = new MapColor(21);
    public static final MapColor f_283784_ = new MapColor(29);
    public static final MapColor f_283757_ = new MapColor(26);
    public static final MapColor f_283772_ = new MapColor(24);
    public static final MapColor f_283927_ = new MapColor(22);
    public static final MapColor f_283919_ = new MapColor(28);

    /**
     * Drops the id, which Minecraft's MapColor keeps with its colour.
     */
    private MapColor(int id) { }
}
