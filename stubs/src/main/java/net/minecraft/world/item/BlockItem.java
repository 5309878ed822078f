// Stand-in for Minecraft's BlockItem: the item of a block (Block.m_5456_ answers it through byBlock).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

public class BlockItem extends Item {
    /**
     * Unmapped blocks give null here; Minecraft gives air.
     */
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public BlockItem(Block block, Properties p) {
        super(p);
        BY_BLOCK.put(block, this);
    }

    /** The item made for this block, or null (what {@code Block.m_5456_} answers). */
    public static @Nullable Item byBlock(Block block) { return BY_BLOCK.get(block); }

    @Override
    public String getDescriptionId() { return super.getDescriptionId().replaceFirst("^item\\.", "block."); }
}
