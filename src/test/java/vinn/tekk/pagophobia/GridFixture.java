package vinn.tekk.pagophobia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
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

import vinn.tekk.pagophobia.registry.ModItems;

/** A server with one player per test, and what the game does for the grid: place, use, use an item on, cable. */
public abstract class GridFixture {
    protected MinecraftServer server;
    protected ServerPlayer player;
    protected ServerLevel level;

    {
        DimensionDataStorage.clearSaved(); // a new world: no grid connections saved by an earlier test
        // This runs in the instance initializer, so every test instance (JUnit makes one per test
        // method by default) gets a fresh world and server before any @BeforeEach.
        boot();
    }

    /** A server on the world as saved, with the player logged in (after stop: the next server of the same world). */
    protected void boot() {
        server = TestHost.server();
        player = server.login("Tester");
        level = server.m_129783_();
    }

    @AfterEach
    protected void stop() {
        server.stop();
        DimensionDataStorage.clearSaved(); // leaves no world behind
    }

    @SuppressWarnings("unchecked")
    protected <T extends BlockEntity> T place(int x, int z, RegistryObject<? extends Block> block) {
        // Always at y 64. The cast is unchecked, so a wrong T fails with ClassCastException where
        // the caller uses the result, not here.
        return (T) level.m_7702_(place(block.get(), x, 64, z));
    }

    protected BlockPos place(Block block, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, block.m_49966_(), 3);
        return pos;
    }

    protected static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
    }

    /** Right-click on the block with what is in the main hand. */
    protected InteractionResult use(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit(pos));
    }

    /** Right-click on the block with the given stack put in the main hand. */
    protected InteractionResult use(BlockPos pos, ItemStack held) {
        player.m_8061_(EquipmentSlot.MAINHAND, held);
        return use(pos);
    }

    /** The held item's use on a block (held first when given). */
    protected InteractionResult useItemOn(ItemStack held, BlockPos pos) {
        // A null stack leaves the selected slot as it is; the second use in cable depends on that.
        if (held != null) player.m_150109_().m_6836_(player.m_150109_().selected, held);
        return player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(pos)));
    }

    /** The cable's two uses: generator, then consumer (or switch, switch). */
    protected void cable(BlockEntity a, BlockEntity b) {
        useItemOn(new ItemStack(ModItems.CABLE.get()), a.m_58899_());
        // The second use passes null so it acts on the cable stack as the first use left it, not
        // on a new one.
        useItemOn(null, b.m_58899_());
    }

    protected void tick(int n) {
        TestHost.tick(server, n);
    }

    protected int count(Item item) {
        // Sums the counts of every matching stack in that list; 0 when none match.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    /** The last action-bar line, formatting removed. */
    protected static String bar(Player player) {
        return player.actionBar.isEmpty() ? "" : player.actionBar.get(player.actionBar.size() - 1).getString().replaceAll("\u00a7.", "");
    }

    protected String bar() {
        return bar(player);
    }
}
