// Stand-in for Minecraft's MobCategory: only what Pagophobia calls.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
