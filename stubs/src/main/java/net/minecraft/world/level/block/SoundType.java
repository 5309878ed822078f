// Stand-in for Minecraft's SoundType: only the instances Pagophobia names (no sound output).
package net.minecraft.world.level.block;

public class SoundType {
    /** METAL */
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    private SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return "SoundType{" + name + "}"; }
}
