// Stand-in for Minecraft's Abilities: only what Pagophobia calls (plain flags).
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** instabuild (creative building) */
    public boolean f_35937_;
}
