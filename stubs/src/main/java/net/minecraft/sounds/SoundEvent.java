// Stand-in for Minecraft's SoundEvent: only what Pagophobia calls (a sound with its id).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    /**
     * No range is stored, unlike Minecraft.
     */
    protected SoundEvent(ResourceLocation location) { this.location = location; }

    /** A sound event whose range depends on its volume. */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    /** The sound's id. */
    public ResourceLocation m_11660_() { return location; }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
