// Stand-in for Minecraft's DifficultyInstance: passed to equipment set-up; the stand-in has one fixed difficulty.
package net.minecraft.world;

public class DifficultyInstance {
}
