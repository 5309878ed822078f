/*
 * Block for a tiered generator that creates and ticks a GeneratorBE and registers it in the
 * PowerGrid as a generator. Right-clicking with an item that counts as fuel for the block entity's
 * tier adds as many whole items as fit under the maximum fuel and shrinks the held stack to match.
 * Any other click opens the generator menu, titled by tier. EMERALD generators burn only emeralds
 * and emerald blocks, the other tiers only coal, charcoal, blaze rods, lava buckets and seven
 * kinds of planks, with a fixed value per item. Replacement by a different block cuts each grid
 * link at the position and unregisters the generator.
 */
package vinn.tekk.pagophobia.content.blocks;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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

import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.containers.GeneratorMenu;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

public class GeneratorBlock extends Block implements EntityBlock {

    /**
     * Passed to each block entity this block creates; the click handler reads the tier from the
     * block entity instead.
     */
    private final GeneratorBE.Tier tier;

    public GeneratorBlock(Properties properties, GeneratorBE.Tier tier) {
        super(properties);
        this.tier = tier;
    }

    public GeneratorBE.Tier getGeneratorTier() {
        return tier;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack heldItem = player.m_21120_(hand);
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof GeneratorBE genBE) {
            // Try to add fuel first (for any tier)
            if (!level.m_5776_() && isFuel(heldItem, genBE.getTier())) {
                int fuelValue = getFuelValue(heldItem);
                int count = heldItem.m_41613_();

                // Check how many items we can add without exceeding max fuel
                int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                // Integer division rounds down to whole items: with 120 space left and coal worth
                // 50, maxCanAdd is 2; a negative gap gives a negative value.
                int maxCanAdd = remainingSpace / fuelValue;

                // Only add what fits, don't consume more than we can store
                int actualToAdd = Math.min(count, maxCanAdd);

                // Continuing the example, a stack of 5 coal adds 2 items and leaves 3 in hand;
                // zero or less means not even one item fits.
                if (actualToAdd > 0) {
                    // Handle lava bucket specially - return empty bucket
                    boolean isLavaBucket = heldItem.m_41720_() == Items.f_42448_;

                    // Per-item value times items taken, e.g. 2 coal give 100 fuel.
                    int totalFuel = fuelValue * actualToAdd;
                    genBE.addFuel(totalFuel);
                    heldItem.m_41774_(actualToAdd); // Only consume what fits

                    // A lava bucket gives back one empty bucket, put in the inventory or dropped
                    // by the player when there is no room.
                    if (isLavaBucket) {
                        ItemStack emptyBucket = new ItemStack(Items.f_42446_);
                        if (!player.m_150109_().m_36054_(emptyBucket)) {
                            player.m_36176_(emptyBucket, false);
                        }
                    }

                    player.m_5661_(Component.m_237113_("§aAdded " + actualToAdd + " fuel items. Current: " + genBE.getFuel() + "/" + genBE.getMaxFuel()), true);
                    return InteractionResult.CONSUME;
                } else {
                    // Returned when no whole item fits, so nothing is consumed.
                    player.m_5661_(Component.m_237113_("§cGenerator is full!"), true);
                    return InteractionResult.FAIL;
                }
            }

            // Open GUI if not adding fuel
            if (!level.m_5776_()) {
                // Tiers without a case, including the base one, get the plain "Generator" title.
                String guiTitle = switch (genBE.getTier()) {
                    case REINFORCED -> "Reinforced Generator";
                    case BLAZE -> "Blaze-Powered Generator";
                    case EMERALD -> "Emerald Generator";
                    case TITAN -> "Titan Generator";
                    default -> "Generator";
                };

                // The menu wraps this block entity and its container data; the position goes into
                // the extra data buffer so the receiving side can find the same block.
                NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider(
                        (id, inv, p) -> new GeneratorMenu(id, inv, genBE, genBE.getContainerData()),
                        Component.m_237113_(guiTitle)
                    ),
                    buf -> buf.m_130064_(pos)
                );
                return InteractionResult.CONSUME;
            }
            // Reached when the level check skips both branches above.
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    /**
     * Checks if an item can be used as fuel for the given generator tier
     */
    private static boolean isFuel(ItemStack stack, GeneratorBE.Tier tier) {
        // Emerald generators only accept emeralds and emerald blocks
        if (tier == GeneratorBE.Tier.EMERALD) {
            // Because this returns early, coal and the other standard fuels are not fuel for an
            // EMERALD generator and clicking with them opens the menu, while emeralds are not fuel
            // for any other tier.
            return stack.m_41720_() == Items.f_42616_ || // Emerald
                   stack.m_41720_() == Items.f_42110_; // Emerald Block
        }

        // Regular generators accept standard fuel items
        return stack.m_41720_() == Items.f_42413_ || // Coal
               stack.m_41720_() == Items.f_42414_ || // Charcoal
               stack.m_41720_() == Items.f_42200_ || // Blaze Rod
               stack.m_41720_() == Items.f_42448_ || // Lava Bucket
               stack.m_41720_() == Items.f_41837_ || // Oak Planks
               stack.m_41720_() == Items.f_41838_ || // Spruce Planks
               stack.m_41720_() == Items.f_41839_ || // Birch Planks
               stack.m_41720_() == Items.f_41842_ || // Jungle Planks
               stack.m_41720_() == Items.f_41841_ || // Acacia Planks
               stack.m_41720_() == Items.f_41840_ || // Dark Oak Planks
               stack.m_41720_() == Items.f_220179_; // Mangrove Planks
    }

    /**
     * Gets the fuel value for an item
     */
    private static int getFuelValue(ItemStack stack) {
        // Coal and charcoal
        if (stack.m_41720_() == Items.f_42413_ || stack.m_41720_() == Items.f_42414_) {
            // Fuel units for a single item; the click handler multiplies by the number of items
            // taken.
            return 50;
        }
        // Blaze rod and lava bucket (much better fuel)
        else if (stack.m_41720_() == Items.f_42200_ || stack.m_41720_() == Items.f_42448_) {
            // Nine times coal, so one blaze rod or lava bucket equals 9 coal or charcoal.
            return 450;
        }
        // Oak, spruce and birch planks
        else if (stack.m_41720_() == Items.f_41837_ || stack.m_41720_() == Items.f_41838_ || stack.m_41720_() == Items.f_41839_) {
            return 25;
        }
        // Jungle, acacia, dark oak and mangrove planks
        else if (stack.m_41720_() == Items.f_41842_ || stack.m_41720_() == Items.f_41841_ || stack.m_41720_() == Items.f_41840_ ||
                 stack.m_41720_() == Items.f_220179_) {
            return 30;
        }
        // Emerald generators only
        else if (stack.m_41720_() == Items.f_42616_) { // Emerald
            return 10;
        }
        else if (stack.m_41720_() == Items.f_42110_) { // Emerald Block
            // An emerald block is worth nine emeralds, 90 against 10.
            return 90;
        }

        // Zero is returned only for items isFuel rejects; the click handler divides by this value
        // only after isFuel passes, so that path never divides by zero.
        return 0; // Not fuel
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.m_5776_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof GeneratorBE genBE) {
                // Registers the block entity as a generator at pos; skipped if no GeneratorBE is
                // present.
                PowerGrid.get(level).registerGenerator(pos, genBE);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Teardown runs only when the replacing state belongs to a different block.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.m_5776_()) {
                PowerGrid grid = PowerGrid.get(level);
                Set<BlockPos> connections = grid.getConnections(pos);
                if (connections != null && !connections.isEmpty()) {
                    for (BlockPos connectedPos : connections) {
                        // Each link at this position is cut before the generator entry is removed.
                        grid.disconnect(pos, connectedPos);
                    }
                }
                grid.unregisterGenerator(pos);
            }

            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GeneratorBE(pos, state, tier);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Only the registered generator type ticks, through GeneratorBE.tick; any other type gets
        // null.
        if (blockEntityType != ModBlockEntities.GENERATOR.get()) {
            return null;
        }
        return GeneratorBE::tick;
    }
}
