/*
 * Gives a chance of an extra ice shard item when a player breaks one of three specific blocks. The
 * break handler reads the Fortune level of the held tool and asks getDropChance for that block's
 * base chance plus a bonus per Fortune level. It then rolls one shared Random against that chance
 * and drops the shard at the broken block's position on success.
 */
package vinn.tekk.pagophobia.events.override;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.registry.ModItems;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class IceShardDropHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Returns on the client side so the chance is rolled only once, on the server.
        if (event.getLevel().m_5776_()) return;

        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        Block block = event.getState().m_60734_();

        // Get fortune level from the held tool
        ItemStack tool = event.getPlayer().m_21205_();
        int fortuneLevel = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        float chance = getDropChance(block, fortuneLevel);

        // nextFloat stays below 1, so a chance of 1 or more always drops; the chance > 0 test
        // skips the roll for every other block.
        if (chance > 0 && RANDOM.nextFloat() < chance) {
            Block.m_49840_(level, pos, new ItemStack(ModItems.ICE_SHARD.get()));
        }
    }

    private static float getDropChance(Block block, int fortuneLevel) {
        float baseChance;
        float fortuneBonus;

        if (block == Blocks.f_50126_) {
            baseChance = 0.012F;
            fortuneBonus = 0.004F;
        } else if (block == Blocks.f_50354_) {
            baseChance = 0.040F;
            fortuneBonus = 0.010F;
        } else if (block == Blocks.f_50568_) {
            baseChance = 0.130F;
            fortuneBonus = 0.030F;
        } else {
            return 0F;
        }

        // Example: the third block with Fortune III gives 0.130 + 0.030 × 3 = 0.22, and without
        // Fortune only the base chance applies.
        return baseChance + (fortuneBonus * fortuneLevel);
    }
}
