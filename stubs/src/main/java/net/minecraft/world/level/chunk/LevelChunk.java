// Stand-in for Minecraft's LevelChunk: only the unsaved flag Pagophobia sets (nothing is written to disk).
package net.minecraft.world.level.chunk;

public class LevelChunk {
    /** setUnsaved: nothing to save in the stand-in. */
    public void m_8092_(boolean unsaved) { }
}
