/*
 * Block for a network switch that creates a NetworkSwitchBE and registers it with the PowerGrid as
 * a consumer. Right-clicking shows a status message: a hint when a CableItem is held, otherwise
 * the linked switch's coordinates and distance or a not-linked notice. Replacement by a different
 * block calls the switch's onBroken, then cuts each grid link at the position and unregisters the
 * consumer.
 */
package vinn.tekk.pagophobia.content.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.content.items.CableItem;
import vinn.tekk.pagophobia.core.PowerGrid;

public class NetworkSwitchBlock extends Block implements EntityBlock {

    public NetworkSwitchBlock(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When this level check is true the click reports SUCCESS without reading the block
        // entity; the messages come only from the other branch.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity be = level.m_7702_(pos);
        if (be instanceof NetworkSwitchBE switchBE) {
            ItemStack heldItem = player.m_21120_(hand);

            // If holding a Cable, show helpful message
            if (heldItem.m_41720_() instanceof CableItem) {
                player.m_5661_(Component.m_237113_("§7Use the Cable on another Network Switch to link them."), true);
                return InteractionResult.CONSUME;
            }

            // Otherwise, show link status
            if (switchBE.isLinked()) {
                BlockPos link = switchBE.getLinkedSwitchPos();
                // The square root turns the squared distance into blocks: a link 3 blocks away on
                // x and 4 on z gives 25, shown as "5.0m".
                double dist = Math.sqrt(pos.m_123331_(link));
                player.m_5661_(Component.m_237113_("§a✓ Linked to switch at " +
                    link.m_123341_() + ", " + link.m_123342_() + ", " + link.m_123343_() +
                    " §7(" + String.format("%.1f", dist) + "m)"), true);
            } else {
                player.m_5661_(Component.m_237113_("§7Not linked. Use a Cable to connect to another Network Switch."), true);
            }
            return InteractionResult.CONSUME;
        }

        // Positions without a NetworkSwitchBE leave the click to other handlers.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof NetworkSwitchBE switchBE) {
                // Registers the switch as a power consumer at pos; skipped if no NetworkSwitchBE
                // is present.
                PowerGrid.get(level).registerConsumer(pos, switchBE);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Teardown runs only when the replacing state belongs to a different block.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.m_5776_()) {
                // Break any linked connection
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof NetworkSwitchBE sw) {
                    // Runs before the grid teardown and before super, while the block entity can
                    // still be read at pos.
                    sw.onBroken();
                }

                PowerGrid grid = PowerGrid.get(level);
                java.util.Set<BlockPos> connections = grid.getConnections(pos);
                if (connections != null && !connections.isEmpty()) {
                    for (BlockPos connectedPos : connections) {
                        // Each link from this position is cut before the consumer entry is
                        // removed.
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
        // No ticker is supplied, so the switch's block entity is not ticked through this block.
        return new NetworkSwitchBE(pos, state);
    }
}
