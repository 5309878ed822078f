package vinn.tekk.pagophobia.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.registry.ModItems;

/** A server with one player per test, and what the game does for the grid: place, use, use an item on, cable. */
abstract class GridFixture {
    final MinecraftServer server = newWorld();
    final ServerPlayer player = server.login("Tester");
    final ServerLevel level = server.m_129783_();

    /** A server on a new world: no grid connections saved by an earlier test. */
    static MinecraftServer newWorld() {
        DimensionDataStorage.clearSaved();
        return TestHost.server();
    }

    @AfterEach
    void stop() {
        server.stop();
        DimensionDataStorage.clearSaved(); // leaves no world behind
    }

    @SuppressWarnings("unchecked")
    <T extends BlockEntity> T place(int x, int z, RegistryObject<? extends Block> block) {
        BlockPos pos = new BlockPos(x, 64, z);
        level.m_7731_(pos, block.get().m_49966_(), 3);
        return (T) level.m_7702_(pos);
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
    }

    /** Right-click on the block with what is in the main hand. */
    InteractionResult use(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit(pos));
    }

    /** The held item's use on a block (held first when given). */
    InteractionResult useItemOn(ItemStack held, BlockPos pos) {
        if (held != null) player.m_150109_().m_6836_(player.m_150109_().selected, held);
        return player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(pos)));
    }

    /** The cable's two uses: generator, then consumer (or switch, switch). */
    void cable(BlockEntity a, BlockEntity b) {
        useItemOn(new ItemStack(ModItems.CABLE.get()), a.m_58899_());
        useItemOn(null, b.m_58899_());
    }

    void tick(int n) {
        TestHost.tick(server, n);
    }

    int count(Item item) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    /** The last action-bar line, formatting removed. */
    static String bar(Player player) {
        return player.actionBar.isEmpty() ? "" : player.actionBar.get(player.actionBar.size() - 1).getString().replaceAll("\u00a7.", "");
    }

    String bar() {
        return bar(player);
    }
}
