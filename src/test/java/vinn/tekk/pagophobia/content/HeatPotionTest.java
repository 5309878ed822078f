/*
 * Checks the warmth and chill potions end to end: the brewing recipes that make them, their item
 * tint, and the per-tick change their effects apply to body temperature. tenTicks measures that
 * change inside one second, where the whole-second equilibrium step does not run, so the result is
 * the effects' own push. The numbers show levels scaling the push, opposing effects subtracting,
 * and the temperature clamped at 70 and -20.
 */
package vinn.tekk.pagophobia.content;

import static org.junit.jupiter.api.Assertions.*;
import static vinn.tekk.pagophobia.TestHost.heat;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModMobEffects;
import vinn.tekk.pagophobia.registry.ModPotions;

/** Warmth and chill potions: brewed, tinted, and their effects move body heat each tick. */
class HeatPotionTest {
    private final MinecraftServer server = TestHost.server();

    @AfterEach
    void stop() {
        server.stop();
    }

    private static void drink(ServerPlayer p, ItemStack potion) {
        // Applies a fresh copy of every effect the potion carries directly to the player.
        for (MobEffectInstance e : PotionUtils.getPotion(potion).getEffects()) p.m_7292_(new MobEffectInstance(e));
    }

    /** Change of body heat over ten ticks inside one second (no equilibrium step). */
    private float tenTicks(ServerPlayer p, float from) {
        while (server.m_129783_().m_46467_() % 20 != 1) server.tick();
        // Starting at a game time of 1 mod 20, the ten ticks end at 11, before the next whole
        // second at 20.
        heat(p).setTemperature(from);
        TestHost.tick(server, 10);
        return heat(p).getTemperature() - from;
    }

    @Test
    void brewedPotionsTintAndMoveBodyHeat() {
        ServerPlayer p = server.login("Brewer");
        TestHost.tick(server, 601);
        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        // Brewing onto the awkward stack turns FROSTBITTEN_LEATHER into the warmth potion and
        // ICE_SHARD into the chill one.
        ItemStack warmth = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.FROSTBITTEN_LEATHER.get()));
        ItemStack chill = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.ICE_SHARD.get()));
        assertSame(ModItems.WARMTH_POTION.get(), warmth.m_41720_());
        assertSame(ModPotions.WARMTH.get(), PotionUtils.getPotion(warmth));
        assertSame(ModItems.CHILL_POTION.get(), chill.m_41720_());
        assertSame(ModPotions.CHILL.get(), PotionUtils.getPotion(chill));
        ItemStack chillPotion = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.CHILL.get());
        // A chill potion plus leather has no recipe, so the output is an empty stack.
        assertTrue(BrewingRecipeRegistry.getOutput(chillPotion, new ItemStack(ModItems.FROSTBITTEN_LEATHER.get())).m_41619_());
        var colors = Minecraft.m_91087_().itemColors;
        assertEquals(0xFF8C42, colors.getColor(warmth, 0));
        assertEquals(0x7DF9FF, colors.getColor(chill, 0));
        // Layer 1 gets -1, meaning no tint.
        assertEquals(-1, colors.getColor(chill, 1));

        drink(p, warmth);
        assertEquals(0.375f, tenTicks(p, 37f), 1e-4);
        ServerPlayer q = server.login("Cold");
        drink(q, chill);
        assertEquals(0f, tenTicks(q, 37f), 1e-4); // no effect during grace
        TestHost.tick(server, 600);
        assertEquals(-0.375f, tenTicks(q, 37f), 1e-4);
    }

    @Test
    void levelsStackCancelAndClamp() {
        ServerPlayer p = server.login("Brewer");
        TestHost.tick(server, 601);
        p.m_7292_(new MobEffectInstance(ModMobEffects.WARMTH.get(), 600, 1)); // level II
        // Level II doubles the rate to 0.075 a tick.
        assertEquals(0.75f, tenTicks(p, 37f), 1e-4);
        p.m_7292_(new MobEffectInstance(ModMobEffects.CHILL.get(), 600, 1));
        // Chill II against warmth II cancels out to zero.
        assertEquals(0f, tenTicks(p, 37f), 1e-4);
        p.m_7292_(new MobEffectInstance(ModMobEffects.WARMTH.get(), 600, 3));
        // Warmth IV at 0.15 a tick minus the still-active chill II at 0.075 nets +0.075. From 69.9
        // that would pass 70 on the second tick, so the result stops at 70.
        assertEquals(70f - 69.9f, tenTicks(p, 69.9f), 1e-4); // +0.075 a tick, held at 70
        p.m_7292_(new MobEffectInstance(ModMobEffects.CHILL.get(), 600, 9));
        // Chill X at 0.375 minus warmth IV at 0.15 nets -0.225 a tick, which is clamped at -20.
        assertEquals(-20f - -19.9f, tenTicks(p, -19.9f), 1e-4); // held at -20
    }
}
