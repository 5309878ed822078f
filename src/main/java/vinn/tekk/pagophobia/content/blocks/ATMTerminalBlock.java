/*
 * Lets a player open an ATM terminal menu by right-clicking the block, and links the block's
 * ATMTerminalBE into the level's PowerGrid as a power consumer. On the server, placing the block
 * registers the block entity with the grid, and removing it cuts every cable to this position and
 * then unregisters it. The menu opener writes the block position into the buffer, which the ATM
 * menu factory in ModContainers reads back on the client. A ticker is handed out only for the ATM
 * terminal block entity type.
 */
package vinn.tekk.pagophobia.content.blocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;
import vinn.tekk.pagophobia.content.containers.ATMTerminalMenu;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

public class ATMTerminalBlock extends Block implements EntityBlock {

    public ATMTerminalBlock(Properties properties) {
        super(properties);
    }

    /**
     * Returns PASS when there is no ATMTerminalBE at the position, so the click falls through.
     * Otherwise the server opens the menu and returns CONSUME, and the client returns SUCCESS
     * without opening anything.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof ATMTerminalBE atm) {
            // Right-click to open GUI
            if (!level.m_5776_()) {
                // The cast to ServerPlayer holds because this branch runs only on the server side.
                NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider(
                        (id, inv, p) -> new ATMTerminalMenu(id, inv, atm, atm.getContainerData()),
                        Component.m_237113_("ATM Terminal")
                    ),
                    buf -> buf.m_130064_(pos)
                );
                return InteractionResult.CONSUME;
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // The grid is changed only on the server, and only if the block entity already exists at
        // the position when placement runs.
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ATMTerminalBE atm) {
                PowerGrid.get(level).registerConsumer(pos, atm);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when the new state is the same block, so a state change that keeps the block
        // leaves the grid links in place.
        if (!state.m_60713_(newState.m_60734_())) {
            // Unregister from PowerGrid and disconnect all cables
            if (!level.m_5776_()) {
                PowerGrid grid = PowerGrid.get(level);
                Set<BlockPos> connections = grid.getConnections(pos);
                if (connections != null) {
                    // Loops over a copy, so the loop is not disturbed if disconnect changes the
                    // set that getConnections returned.
                    for (BlockPos connectedPos : new HashSet<>(connections)) {
                        grid.disconnect(pos, connectedPos);
                    }
                }
                grid.unregisterConsumer(pos);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ATMTerminalBE(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Any other block entity type gets null and does not tick. Because the level side is not
        // checked, both client and server receive ATMTerminalBE::tick.
        if (blockEntityType != ModBlockEntities.ATM_TERMINAL.get()) {
            return null;
        }
        return ATMTerminalBE::tick;
    }
}
