/*
 * Block for a powered light with a LIT state that decides emission, 15 when lit and 0 otherwise.
 * Placement registers its LightBlockBE with the PowerGrid as a consumer. Replacement by a
 * different block marks the block entity as being removed, cuts its grid links and unregisters it.
 * No ticker is supplied for any type.
 */
package vinn.tekk.pagophobia.content.blocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.content.blockentities.LightBlockBE;
import vinn.tekk.pagophobia.core.PowerGrid;

public class LightBlock extends Block implements EntityBlock {

    /**
     * Boolean state named "lit"; it starts false in the constructor and sets light emission.
     */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    public LightBlock(Properties properties) {
        super(properties);
        // Default state starts unlit, so a newly placed light emits nothing until LIT is set.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, BlockState> builder) {
        // LIT must be added to the state definition here for states of this block to hold it.
        builder.m_61104_(LIT);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof LightBlockBE light) {
                // Registers the light as a power consumer at pos; skipped if no LightBlockBE is
                // present.
                PowerGrid.get(level).registerConsumer(pos, light);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.m_5776_()) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof LightBlockBE light) {
                    // Flags the block entity before the grid teardown below, so the flag is
                    // already set while the disconnects run.
                    light.markBeingRemoved();
                }
                
                PowerGrid grid = PowerGrid.get(level);
                Set<BlockPos> connections = grid.getConnections(pos);
                if (connections != null) {
                    // Iterates a copy, so the loop is unaffected if disconnect changes the set
                    // returned by getConnections.
                    for (BlockPos connectedPos : new HashSet<>(connections)) {
                        grid.disconnect(pos, connectedPos);
                    }
                }
                grid.unregisterConsumer(pos);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_61143_(LIT) ? 15 : 0;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null for every type, so the light's block entity is never ticked through this
        // block.
        return null;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LightBlockBE(pos, state);
    }
}
