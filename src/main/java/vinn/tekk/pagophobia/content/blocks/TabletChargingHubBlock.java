/*
 * Block for the tablet charging hub. On the server it registers its block entity as a PowerGrid
 * consumer when placed, opens the hub menu on right-click, and on removal drops any stored tablet,
 * cuts its grid links and unregisters. PowerGrid.get(level) is the per-level state that placement
 * and removal both touch, so the register call on placement is paired with the unregister call on
 * removal. A server-only ticker forwards each tick to TabletChargingHubBE.tick.
 */
package vinn.tekk.pagophobia.content.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;
import vinn.tekk.pagophobia.content.containers.TabletChargingHubMenu;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

public class TabletChargingHubBlock extends Block implements EntityBlock {

    public TabletChargingHubBlock(Properties pProperties) {
        super(pProperties);
    }

    // Register with PowerGrid when placed
    @Override
    public void m_6807_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull BlockState pOldState, boolean pIsMoving) {
        super.m_6807_(pState, pLevel, pPos, pOldState, pIsMoving);
        // Registration runs only when the client check is false, so the client world never adds a
        // consumer entry. If the block entity is missing or of another type, nothing is
        // registered.
        if (!pLevel.m_5776_()) {
            BlockEntity be = pLevel.m_7702_(pPos);
            if (be instanceof TabletChargingHubBE hubBE) {
                PowerGrid.get(pLevel).registerConsumer(pPos, hubBE);
            }
        }
    }

    // Open GUI when right-clicked
    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull Player pPlayer, @NotNull InteractionHand pHand, @NotNull BlockHitResult pHit) {
        BlockEntity be = pLevel.m_7702_(pPos);
        if (be instanceof TabletChargingHubBE hubBE) {
            if (!pLevel.m_5776_()) {
                // The ServerPlayer cast holds because this branch runs only when the client check
                // is false. The menu factory hands the menu the live block entity and its
                // container data, while the buffer writer sends only the position to the client.
                NetworkHooks.openScreen((ServerPlayer) pPlayer,
                        new SimpleMenuProvider(
                                (id, inv, player) -> new TabletChargingHubMenu(id, inv, hubBE, hubBE.getContainerData()),
                                Component.m_237113_("Charging Hub")
                        ),
                        buf -> buf.m_130064_(pPos)
                );
                // The server consumes the interaction and the client returns SUCCESS below. A
                // position without a hub block entity returns PASS, leaving the click to other
                // handling.
                return InteractionResult.CONSUME;
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    // Drop contents and unregister from PowerGrid when broken
    @Override
    public void m_6810_(@NotNull BlockState pState, Level pLevel, @NotNull BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Teardown runs only when the old state fails the m_60713_ check against the new state's
        // block, so a replacement by the same block keeps the tablet and the grid links.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            // Drop the stored tablet
            BlockEntity be = pLevel.m_7702_(pPos);
            if (be instanceof TabletChargingHubBE hubBE) {
                ItemStack tablet = hubBE.getStoredTablet();
                if (!tablet.m_41619_()) {
                    m_49840_(pLevel, pPos, tablet);
                }
            }

            // Unregister from PowerGrid and disconnect all cables
            if (!pLevel.m_5776_()) {
                PowerGrid grid = PowerGrid.get(pLevel);
                var connections = grid.getConnections(pPos);
                // getConnections may give null for an unlinked position, so null and empty both
                // skip the loop. Each link is cut from this position's side before the consumer
                // entry is removed.
                if (connections != null && !connections.isEmpty()) {
                    for (BlockPos connectedPos : connections) {
                        grid.disconnect(pPos, connectedPos);
                    }
                }
                grid.unregisterConsumer(pPos);
            }

            // The parent removal call sits inside the guard, so it is skipped when the block stays
            // the same.
            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
        }
    }

    // Create the block entity
    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pPos, @NotNull BlockState pState) {
        return new TabletChargingHubBE(pPos, pState);
    }

    // Server-side ticker
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        if (pLevel.m_5776_()) return null; // Client doesn't need to tick
        // Any other block entity type gets no ticker, and the client gets none at all, so
        // TabletChargingHubBE.tick runs only on the server.
        if (pBlockEntityType != ModBlockEntities.CHARGING_HUB.get()) return null;

        return (level, pos, state, blockEntity) -> {
            TabletChargingHubBE.tick(level, pos, state, blockEntity);
        };
    }
}
