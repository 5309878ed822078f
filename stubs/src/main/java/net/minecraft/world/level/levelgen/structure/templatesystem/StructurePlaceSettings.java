// Stand-in for Minecraft's StructurePlaceSettings: no rotation, mirror or processors in the stand-in.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
