// Stand-in for Minecraft's StructureTemplate: block states at offsets inside a box, placed by setting blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private int sx, sy, sz;

    /** getSize */
    public Vec3i m_163801_() { return new Vec3i(sx, sy, sz); }

    /** placeInWorld: sets each block at pos + offset; false when the template is empty. */
    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        // Pivot and random are ignored here; Minecraft rotates about the pivot.
        blocks.forEach((off, state) -> level.m_7731_(pos.m_7918_(off.m_123341_(), off.m_123342_(), off.m_123343_()), state, flags));
        return true;
    }

    /** Host: put a block at an offset (0 or more on each axis); the size grows to hold it. */
    public StructureTemplate setBlock(int x, int y, int z, BlockState state) {
        if (x < 0 || y < 0 || z < 0) throw new IllegalArgumentException("negative offset");
        blocks.put(new BlockPos(x, y, z), state);
        sx = Math.max(sx, x + 1);
        sy = Math.max(sy, y + 1);
        sz = Math.max(sz, z + 1);
        return this;
    }
}
