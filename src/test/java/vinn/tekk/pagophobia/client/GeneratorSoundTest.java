/*
 * Ticks the server and the client together, so that the running sound of a cabled, fuelled
 * generator can be followed. The test covers the generator's load, the player moving out of range
 * and back, the config switch turned off and on, and the fuel running out.
 */
package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.registry.ModBlocks;
import vinn.tekk.pagophobia.registry.ModSounds;

/** The generator's client ticker plays its running sound; its state comes from the server's GeneratorSyncPacket. */
class GeneratorSoundTest extends GridFixture {
    private final Minecraft mc = Minecraft.m_91087_();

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

    /**
     * Puts the switch back so that a failing test does not leave the sounds off for later tests.
     */
    @AfterEach
    void soundsOn() {
        PagophobiaConfig.enableGeneratorSoundsValue = true;
    }

    @Test
    void runningLoadedGeneratorNearbyIsHeard() {
        BlockPos gen = new BlockPos(2, 64, 0);
        // place sets the block only in the server level, so the client level needs its own copy.
        mc.f_91073_.m_7731_(gen, ModBlocks.GENERATOR.get().m_49966_(), 3); // the client's copy of the block
        // The cabled light block gives the generator a load.
        cable(place(2, 0, ModBlocks.GENERATOR), place(4, 0, ModBlocks.LIGHT_BLOCK));
        use(gen, new ItemStack(Items.f_41837_)); // one plank: 25 fuel, 500 ticks
        step(20);
        // After 20 steps there is no sound yet; 60 steps later it plays.
        assertNull(playing()); // not loaded yet
        step(60);
        GeneratorSoundInstance sound = playing();
        assertNotNull(sound);
        assertEquals(ModSounds.GENERATOR_RUNNING.get().m_11660_(), sound.m_7904_());
        assertEquals(0.975f, sound.pitch(), 1e-5f); // load level 1 of 4
        // The player stands sqrt(4.25), about 2.06 blocks away, so the volume is 1 minus that over
        // 5, about 0.588.
        assertEquals(1f - (float) Math.sqrt(4.25) / 5f, sound.volume(), 1e-4f); // by distance

        // At x 10.5 the player is past 5 blocks, where that formula reaches zero; the sound stops,
        // and it comes back on return.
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

        // The plank's 500 ticks run out within these steps.
        step(500); // out of fuel: it stops
        assertFalse(((GeneratorBE) level.m_7702_(gen)).isRunning());
        assertNull(playing());
    }
}
