/*
 * Checks the ice-shard drop rule by breaking blocks through the server with a held tool and
 * counting the ItemEntity objects the level holds afterwards. breakMany sets the block again
 * before each break, so n breaks give n separate rolls. It also removes the drops it counts, so
 * one call's drops never count in the next. Drop rates are tested over 4000 breaks with wide
 * bounds around the expected count. The last check posts the break event for the client level
 * directly and expects no drops.
 */
package vinn.tekk.pagophobia.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.registry.ModItems;

/** IceShardDropHandler on the BreakEvent the stand-in server posts when a player breaks a block. */
class IceShardDropTest {
    /**
     * This is a fixed break position. The first test checks that every drop appears at this block.
     */
    private static final BlockPos POS = new BlockPos(4, 70, -2);
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and player. The
     * server field must come first because login needs it, and stop() ends the server.
     */
    private final MinecraftServer server = TestHost.server();
    private final ServerPlayer player = server.login("Miner");

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Breaks the block n times with a tool of the fortune level; returns the shard entities dropped (taken out). */
    private List<ItemEntity> breakMany(Block block, int fortune, int n) {
        ItemStack tool = new ItemStack(Items.f_42391_);
        // At fortune 0 the tool stays unenchanted.
        if (fortune > 0) tool.m_41663_(Enchantments.f_44987_, fortune);
        player.m_8061_(EquipmentSlot.MAINHAND, tool);
        Level level = player.m_9236_();
        for (int i = 0; i < n; i++) {
            level.m_7731_(POS, block.m_49966_(), 3);
            // Each break must succeed, or the count would cover fewer rolls than n.
            assertTrue(server.breakBlock(player, POS));
        }
        // Every ItemEntity is counted, not just shards, so any other drop would show up in the
        // first test's item check.
        List<ItemEntity> drops = level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        drops.forEach(level::removeEntity);
        return drops;
    }

    @Test
    void breakingBlueIceMayDropAnIceShard() {
        // At fortune 3 the chance is 13% + 9% = 22%, so 200 breaks average about 44 drops and an
        // empty result is very unlikely.
        List<ItemEntity> drops = breakMany(Blocks.f_50568_, 3, 200);
        assertFalse(drops.isEmpty());
        for (ItemEntity drop : drops) {
            assertSame(ModItems.ICE_SHARD.get(), drop.getItem().m_41720_());
            // Each drop is one shard. Fortune raises the chance, not the stack size.
            assertEquals(1, drop.getItem().m_41613_());
            assertEquals(POS, drop.m_20183_());
        }
    }

    private void assertDrops(Block block, int fortune, int min, int max) {
        // Each bound is a wide range around 4000 times the chance, so a correct rate passes
        // without flaking.
        int n = breakMany(block, fortune, 4000).size();
        assertTrue(n >= min && n <= max, block + " fortune " + fortune + ": " + n + " of 4000");
    }

    @Test
    void dropChanceFollowsBlockAndFortune() {
        assertDrops(Blocks.f_50126_, 0, 10, 100);     // 1.2%: 48 expected
        assertDrops(Blocks.f_50354_, 0, 90, 240);     // 4%: 160
        assertDrops(Blocks.f_50568_, 0, 390, 650);    // 13%: 520
        assertDrops(Blocks.f_50568_, 3, 720, 1040);   // 13% + 3 x 3%: 880
        assertDrops(Blocks.f_50449_, 3, 0, 0);        // frosted ice is not listed
        assertDrops(Blocks.f_50125_, 0, 0, 0);
        // the client side drops nothing
        Level client = Minecraft.m_91087_().f_91073_;
        for (int i = 0; i < 200; i++)
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(client, POS, Blocks.f_50568_.m_49966_(), Minecraft.m_91087_().f_91074_));
        assertTrue(client.entities().stream().noneMatch(e -> e instanceof ItemEntity));
    }
}
