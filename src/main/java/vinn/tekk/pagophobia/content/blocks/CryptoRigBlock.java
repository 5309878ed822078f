/*
 * Block for a crypto rig of a fixed tier that creates and ticks a CryptoRigBE and joins it to the
 * PowerGrid as a consumer. Right-clicking opens the rig menu, while sneak-clicking hands the rig's
 * extracted emeralds to the player. Placement registers the block entity with the grid.
 * Replacement by a different block first drops the stored emeralds, then cuts each grid link at
 * the position and unregisters the consumer. Its drop list holds only the block itself, and a
 * broken rig halves the value from the base class's per-player calculation.
 */
package vinn.tekk.pagophobia.content.blocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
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

import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.containers.CryptoRigMenu;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

public class CryptoRigBlock extends Block implements EntityBlock {

    /**
     * Passed to each block entity this block creates and used to pick the menu title; fixed per
     * block instance.
     */
    private final CryptoRigBE.Tier tier;

    public CryptoRigBlock(Properties properties, CryptoRigBE.Tier tier) {
        super(properties);
        this.tier = tier;
    }

    public CryptoRigBE.Tier getRigTier() {
        return tier;
    }

    /**
     * Only a CryptoRigBE at pos is handled, anything else passes. Both actions run only behind the
     * level check that also guards the ServerPlayer cast, so the other side just reports SUCCESS.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CryptoRigBE rig) {
            // Sneak + Right-click to extract emeralds
            if (player.m_6144_() && !level.m_5776_()) {
                // Amount taken from the rig; zero or less means nothing is handed out and the
                // player gets the "none yet" message.
                int emeralds = rig.extractEmeralds();
                if (emeralds > 0) {
                    ItemStack emeraldStack = new ItemStack(Items.f_42616_, emeralds);
                    // If the inventory cannot take the whole stack, it is spawned as an item
                    // entity at the player's position instead.
                    if (!player.m_150109_().m_36054_(emeraldStack)) {
                        ItemEntity itemEntity = new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), emeraldStack);
                        level.m_7967_(itemEntity);
                    }
                    // Pluralises by count, so 1 gives "1 emerald" and 3 gives "3 emeralds".
                    player.m_5661_(Component.m_237113_("§a✓ Collected §f" + emeralds + " emerald" + (emeralds > 1 ? "s" : "")), true);
                } else {
                    player.m_5661_(Component.m_237113_("§7No emeralds to collect yet."), true);
                }
                return InteractionResult.CONSUME;
            }

            // Right-click to open GUI
            if (!level.m_5776_()) {
                // QUANTUM and OVERCLOCKED get their own titles; every other tier falls back to the
                // generic one.
                String guiTitle = switch (tier) {
                    case OVERCLOCKED -> "Overclocked Rig";
                    case QUANTUM -> "Quantum Rig";
                    default -> "Crypto Rig";
                };

                // The menu wraps this rig and its container data, and the block position is
                // written into the extra data buffer sent with the screen so the receiving side
                // can locate the same block.
                NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider(
                        (id, inv, p) -> new CryptoRigMenu(id, inv, rig, rig.getContainerData()),
                        Component.m_237113_(guiTitle)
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
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CryptoRigBE rig) {
                // Registers the rig as a power consumer at pos; nothing is registered if no
                // CryptoRigBE is found there.
                PowerGrid.get(level).registerConsumer(pos, rig);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Teardown runs only when the replacing state belongs to a different block, so state
        // changes of the same block keep the rig, its emeralds and its grid entries.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CryptoRigBE rig) {
                // Drop stored emeralds
                int emeralds = rig.getStoredEmeralds();
                if (emeralds > 0 && !level.m_5776_()) {
                    ItemStack emeraldStack = new ItemStack(Items.f_42616_, emeralds);
                    // Spawns the whole stored count as one stack at the block position, before
                    // super is called at the end of this branch.
                    m_49840_(level, pos, emeraldStack);
                }

                if (!level.m_5776_()) {
                    PowerGrid grid = PowerGrid.get(level);
                    java.util.Set<BlockPos> connections = grid.getConnections(pos);
                    if (connections != null && !connections.isEmpty()) {
                        // Cuts each link from this position before the consumer entry is removed.
                        for (BlockPos connectedPos : connections) {
                            grid.disconnect(pos, connectedPos);
                        }
                    }
                    grid.unregisterConsumer(pos);
                }
            }

            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, net.minecraft.world.level.storage.loot.LootParams.Builder builder) {
        List<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(this));
        return drops;
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        // A broken rig gets half the base value, e.g. 0.04 from super becomes 0.02.
        if (be instanceof CryptoRigBE rig && rig.isBroken()) {
            return super.m_5880_(state, player, level, pos) * 0.5F;
        }
        return super.m_5880_(state, player, level, pos);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CryptoRigBE(pos, state, tier);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Only the registered crypto rig type ticks, through CryptoRigBE.tick; any other type gets
        // null.
        if (blockEntityType != ModBlockEntities.CRYPTO_RIG.get()) {
            return null;
        }
        return CryptoRigBE::tick;
    }
}
