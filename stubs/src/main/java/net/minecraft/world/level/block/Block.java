// Stand-in for Minecraft's Block: state definition, default state, item, drops and the callbacks Pagophobia overrides.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;

public class Block extends BlockBehaviour implements ItemLike {
    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;
    String name;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        defaultState = f_49792_.m_61090_();
    }

    /** createBlockStateDefinition: add the block's properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    /** asItem: the BlockItem made for this block (null when none was made). */
    @Override
    public Item m_5456_() { return BlockItem.byBlock(this); }

    /** getDrops: the block's item when it has one (no loot tables in the stand-in). */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        Item item = m_5456_();
        return item == null ? List.of() : List.of(new ItemStack(item));
    }

    /** Forge getLightEmission */
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.lightEmission(state);
    }

    /** popResource: drops the stack as an item entity at the block (server side, not empty). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.m_5776_() || stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        level.m_7967_(e);
    }

    /** Host: whether this is air. */
    public boolean isAir() { return properties.isAir(); }

    /** Host: whether it stops rays and entities. */
    public boolean hasCollision() { return properties.hasCollision(); }

    /** Host: whether it is a fluid. */
    public boolean isFluid() { return properties.isFluid(); }

    /** Host: whether this is a whole opaque block. */
    public boolean canOcclude() { return properties.canOcclude(); }

    @Override
    public String toString() { return "Block{" + (name != null ? name : getClass().getSimpleName()) + "}"; }
}
