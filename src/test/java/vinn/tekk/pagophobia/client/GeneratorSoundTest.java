package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModSounds;

/** The generator's client ticker plays its running sound; its state comes from the server's GeneratorSyncPacket. */
class GeneratorSoundTest {
    private MinecraftServer server;
    private Minecraft mc;

    private void step(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mc.tick();
        }
    }

    private GeneratorSoundInstance playing() {
        GeneratorSoundInstance found = null;
        for (var s : mc.m_91106_().active())
            if (s instanceof GeneratorSoundInstance g && !g.m_7801_()) found = g;
        return found;
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
    }

    private static void hold(ServerPlayer player, ItemStack stack) {
        player.m_150109_().f_35974_.set(player.m_150109_().selected, stack);
    }

    @Test
    void runningLoadedGeneratorNearbyIsHeard() {
        server = TestHost.server();
        try {
            ServerPlayer player = server.login("Hum");
            mc = Minecraft.m_91087_();
            ServerLevel level = server.m_129783_();
            BlockPos gen = new BlockPos(2, 64, 0), light = new BlockPos(4, 64, 0);
            BlockState genState = ModBlocks.GENERATOR.get().m_49966_();
            mc.f_91073_.m_7731_(gen, genState, 3); // the client's copy of the block
            level.m_7731_(gen, genState, 3);
            level.m_7731_(light, ModBlocks.LIGHT_BLOCK.get().m_49966_(), 3);
            hold(player, new ItemStack(ModItems.CABLE.get()));
            for (BlockPos p : new BlockPos[] {gen, light})
                player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit(p)));
            hold(player, new ItemStack(Items.f_41837_)); // one plank: 25 fuel, 500 ticks
            genState.m_60734_().m_6227_(genState, level, gen, player, InteractionHand.MAIN_HAND, hit(gen));
            step(20);
            assertNull(playing()); // not loaded yet
            step(60);
            GeneratorSoundInstance sound = playing();
            assertNotNull(sound);
            assertEquals(ModSounds.GENERATOR_RUNNING.get().m_11660_(), sound.m_7904_());
            assertEquals(0.975f, sound.pitch(), 1e-5f); // load level 1 of 4
            assertEquals(1f - (float) Math.sqrt(4.25) / 5f, sound.volume(), 1e-4f); // by distance

            mc.f_91074_.m_6034_(10.5, 64, 0.5); // far
            step(1);
            assertTrue(sound.m_7801_());
            assertNull(playing());
            mc.f_91074_.m_6034_(0.5, 64, 0.5);
            step(1);
            assertNotNull(playing());

            PagophobiaConfig.enableGeneratorSoundsValue = false; // as the config screen sets it
            step(1);
            assertNull(playing());
            PagophobiaConfig.enableGeneratorSoundsValue = true;
            step(1);
            assertNotNull(playing());

            step(500); // out of fuel: it stops
            assertFalse(((GeneratorBE) level.m_7702_(gen)).isRunning());
            assertNull(playing());
        } finally {
            PagophobiaConfig.enableGeneratorSoundsValue = true;
            server.stop();
        }
    }
}
