/*
 * Makes each of the ten frostbitten types from the mod's registries and checks their attributes
 * and spawn eggs, the creeper's timed explosion and frost cloud, the spider's chance to add frost
 * effects, the refusal of strong frost effects, the goals chosen by the passive-mobs-hostile
 * switch, random equipment, sounds, client-only particles and despawning. Each test reads the
 * server and level when its instance is built, and stop restores the switch and stops the server
 * afterwards, so a change made by one test does not reach the next. Random outcomes are judged
 * over 300 trials against wide bounds.
 */
package vinn.tekk.pagophobia.content.entities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.registry.ModEntities;

/** The ten frostbitten entities as the stand-in server makes, ticks and hurts them. */
class FrostbittenEntitiesTest {
    /**
     * JUnit builds a new instance for each test by default, so each test gets the server that
     * TestHost returns at that moment.
     */
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.m_129783_();
    /**
     * Saved before any test changes the switch, so stop can put the original value back.
     */
    private final boolean hostileSetting = PagophobiaConfig.passiveMobsHostileValue;

    @AfterEach
    void stop() {
        PagophobiaConfig.passiveMobsHostileValue = hostileSetting;
        server.stop();
    }

    /**
     * One fixed order of the ten types, walked by the attribute test and the effect-refusal test.
     */
    private static List<EntityType<? extends Mob>> types() {
        return List.of(ModEntities.FROSTBITTEN_PIG.get(), ModEntities.FROSTBITTEN_COW.get(), ModEntities.FROSTBITTEN_SHEEP.get(),
                ModEntities.FROSTBITTEN_CHICKEN.get(), ModEntities.FROSTBITTEN_CAT.get(), ModEntities.FROSTBITTEN_CREEPER.get(),
                ModEntities.FROSTBITTEN_SPIDER.get(), ModEntities.FROSTBITTEN_ZOMBIE.get(), ModEntities.FROSTBITTEN_SKELETON.get(),
                ModEntities.HOSTILE_VILLAGER.get());
    }

    /** A new mob of the type added to the level at (x, 64, 0). */
    private static <T extends Mob> T spawn(Level level, EntityType<T> type, double x) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, 0);
        // The type name is the failure message if the level does not accept the mob.
        assertTrue(level.m_7967_(mob), type.toString());
        return mob;
    }

    private ServerPlayer player(double x) {
        // Each call logs in a new player named Frost and moves it to (x, 64, 0).
        ServerPlayer p = server.login("Frost");
        p.m_6021_(x, 64, 0);
        return p;
    }

    @Test
    void eachTypeHasItsAttributesAndSpawnEgg() {
        // Map.of rejects duplicate keys, so each type must appear exactly once. The pig and the
        // villager use static factories, and the other eight use their Companion's.
        Map<EntityType<?>, Supplier<AttributeSupplier.Builder>> attrs = Map.of(
                ModEntities.FROSTBITTEN_PIG.get(), FrostbittenPig::createAttributes, ModEntities.FROSTBITTEN_COW.get(), FrostbittenCow.Companion::createAttributes,
                ModEntities.FROSTBITTEN_SHEEP.get(), FrostbittenSheep.Companion::createAttributes, ModEntities.FROSTBITTEN_CHICKEN.get(), FrostbittenChicken.Companion::createAttributes,
                ModEntities.FROSTBITTEN_CAT.get(), FrostbittenCat.Companion::createAttributes, ModEntities.FROSTBITTEN_CREEPER.get(), FrostbittenCreeper.Companion::createAttributes,
                ModEntities.FROSTBITTEN_SPIDER.get(), FrostbittenSpider.Companion::createAttributes, ModEntities.FROSTBITTEN_ZOMBIE.get(), FrostbittenZombie.Companion::createAttributes,
                ModEntities.FROSTBITTEN_SKELETON.get(), FrostbittenSkeleton.Companion::createAttributes, ModEntities.HOSTILE_VILLAGER.get(), HostileVillager::createAttributes);
        for (EntityType<? extends Mob> type : types()) {
            String name = ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_();
            // The egg is looked up in the pagophobia namespace as the type's registry path plus
            // _spawn_egg. A missing egg fails the test at the cast or on the next line.
            ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("pagophobia", name + "_spawn_egg"));
            assertSame(type, egg.getEntityType(), name);
            Mob mob = spawn(level, type, 0);
            // Expected values come from a fresh builder, so the spawned mob is compared with what
            // its factory defines.
            AttributeSupplier expected = attrs.get(type).get().m_22265_();
            assertEquals(expected.value(Attributes.f_22276_), mob.getMaxHealth(), name);
            assertEquals(expected.value(Attributes.f_22279_), mob.attributeValue(Attributes.f_22279_), name);
            assertEquals(expected.value(Attributes.f_22281_), mob.attributeValue(Attributes.f_22281_), name);
        }
    }

    /**
     * Picks the first goal of the creeper's own swell class. orElseThrow fails the test for a
     * creeper that lacks one.
     */
    private static Goal swellGoal(FrostbittenCreeper creeper) {
        return creeper.goalSelector().goals().stream().map(GoalSelector.Entry::goal)
                .filter(g -> g instanceof FrostbittenCreeper.FrostbittenSwellGoal).findFirst().orElseThrow();
    }

    /** Runs the creeper's swell goal toward the target, then ticks until it explodes (30 ticks). */
    private Explosion swellAndExplode(FrostbittenCreeper creeper, LivingEntity target) {
        // Counting first lets the explosion this creeper makes be found at index before.
        int before = level.explosions().size();
        Goal swell = swellGoal(creeper);
        creeper.setTarget(target);
        // The goal must be able to start once the target is set. Start and one tick are then
        // called directly instead of waiting for the goal selector.
        assertTrue(swell.m_8036_());
        swell.m_8056_();
        swell.m_8037_();
        TestHost.tick(server, 29);
        // After 29 of the 30 ticks the value read is 29/30, and the explosion list has not grown.
        assertEquals(29f / 30f, creeper.m_32320_(0f), 1e-6);
        assertEquals(before, level.explosions().size());
        TestHost.tick(server, 1);
        assertTrue(creeper.m_213877_());
        return level.explosions().get(before);
    }

    @Test
    void creeperSwellsNearTargetExplodesAndLeavesFreezingCloud() {
        ServerPlayer player = player(2);
        // A frostbitten zombie beside the blast, used to show the cloud's effects skip frostbitten
        // mobs.
        FrostbittenZombie zombie = spawn(level, ModEntities.FROSTBITTEN_ZOMBIE.get(), -1);
        FrostbittenCreeper creeper = spawn(level, ModEntities.FROSTBITTEN_CREEPER.get(), 0);
        Explosion explosion = swellAndExplode(creeper, player);
        // Unpowered radius 3, and the cloud below takes the same radius.
        assertEquals(3f, explosion.radius);
        assertSame(creeper, explosion.source);
        AreaEffectCloud cloud = (AreaEffectCloud) level.entities().stream().filter(e -> e instanceof AreaEffectCloud).findFirst().orElseThrow();
        assertEquals(3f, cloud.radius());
        assertEquals(200, cloud.duration());
        assertSame(ParticleTypes.f_175821_, cloud.particle());
        // One more tick lets the cloud reach the player.
        TestHost.tick(server, 1);
        // Amplifiers 4, 4 and 2 are at or above the levels frostbitten mobs refuse (3, 2 and 3),
        // which is why the zombie ends with no effects.
        assertEquals(4, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(4, player.m_21124_(MobEffects.f_19599_).m_19564_());
        assertEquals(2, player.m_21124_(MobEffects.f_19613_).m_19564_());
        assertTrue(zombie.activeEffects().isEmpty(), "too strong for a frostbitten mob");

        // a target out of reach: no swell
        FrostbittenCreeper far = spawn(level, ModEntities.FROSTBITTEN_CREEPER.get(), 20);
        // This creeper is at x = 20 and the player at x = 2, 18 apart, so the goal cannot start.
        // Even with start and tick called anyway, m_32310_ stays -1.
        far.setTarget(player);
        Goal goal = swellGoal(far);
        assertFalse(goal.m_8036_());
        goal.m_8056_();
        goal.m_8037_();
        assertEquals(-1, far.m_32310_());
        // powered: twice the radius
        FrostbittenCreeper powered = spawn(level, ModEntities.FROSTBITTEN_CREEPER.get(), 40);
        // The field is set directly, and both the explosion radius and the cloud radius double
        // from 3 to 6.
        powered.powered = true;
        // The player is moved beside the powered creeper at x = 40 so its swell goal can start.
        player.m_6021_(41, 64, 0);
        assertEquals(6f, swellAndExplode(powered, player).radius);
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof AreaEffectCloud c && c.radius() == 6f));
        // The creeper at x = 20 survives the powered blast at x = 40.
        assertFalse(far.m_213877_());

        // the client counts the swell from the synced direction, and does not explode
        FrostbittenCreeper seen = spawn(Minecraft.m_91087_().f_91073_, ModEntities.FROSTBITTEN_CREEPER.get(), 0);
        // In the client level, m_32283_ is set directly and client ticks alone advance the count:
        // 10 ticks give 10/30, and 30 more still do not remove the creeper.
        seen.m_32283_(1);
        for (int i = 0; i < 10; i++) Minecraft.m_91087_().tick();
        assertEquals(10f / 30f, seen.m_32320_(0f), 1e-6);
        for (int i = 0; i < 30; i++) Minecraft.m_91087_().tick();
        assertFalse(seen.m_213877_());
    }

    @Test
    void spiderHitMayAddFrostEffects() {
        FrostbittenSpider spider = spawn(level, ModEntities.FROSTBITTEN_SPIDER.get(), 0);
        int withEffects = 0;
        for (int i = 0; i < 300; i++) {
            // A fresh target for each hit, so effects from one hit never carry into the next.
            LivingEntity target = EntityType.f_20501_.m_20615_(level);
            assertTrue(spider.m_7327_(target));
            // Every landed hit deals 4, whether or not effects follow.
            assertEquals(4f, target.hurts.get(0).amount());
            MobEffectInstance slow = target.m_21124_(MobEffects.f_19597_);
            // The three effects come together or not at all. When the first is present, all three
            // must have amplifier 1, and the first must last 160 ticks.
            if (slow != null) {
                withEffects++;
                assertEquals(1, slow.m_19564_());
                assertEquals(160, slow.duration());
                assertEquals(1, target.m_21124_(MobEffects.f_19613_).m_19564_());
                assertEquals(1, target.m_21124_(MobEffects.f_19599_).m_19564_());
            } else {
                assertTrue(target.activeEffects().isEmpty());
            }
        }
        // 60% of 300 is 180, and the bounds of 120 and 240 leave room for chance.
        assertTrue(withEffects > 120 && withEffects < 240, "60% expected: " + withEffects);
        // a hit that does not land adds nothing
        LivingEntity dead = EntityType.f_20501_.m_20615_(level);
        // At zero health the hit does not land, and thirty tries add nothing.
        dead.setHealth(0);
        for (int i = 0; i < 30; i++) assertFalse(spider.m_7327_(dead));
        assertTrue(dead.activeEffects().isEmpty());
    }

    private boolean takes(EntityType<? extends Mob> type, MobEffect effect, int amplifier) {
        // Reports whether a fresh, unspawned mob accepts a 100-tick instance at the given
        // amplifier.
        return type.m_20615_(level).m_7292_(new MobEffectInstance(effect, 100, amplifier));
    }

    @Test
    void strongFrostEffectsAreRefused() {
        for (EntityType<? extends Mob> type : types()) {
            // The cat and the hostile villager accept every level. The other eight refuse
            // amplifiers 3, 2 and 3, yet take 2, 1 and 2, one below each.
            boolean refuses = type != ModEntities.FROSTBITTEN_CAT.get() && type != ModEntities.HOSTILE_VILLAGER.get();
            assertEquals(!refuses, takes(type, MobEffects.f_19597_, 3), type.toString());
            assertEquals(!refuses, takes(type, MobEffects.f_19613_, 2), type.toString());
            assertEquals(!refuses, takes(type, MobEffects.f_19599_, 3), type.toString());
            assertTrue(takes(type, MobEffects.f_19597_, 2), type.toString());
            assertTrue(takes(type, MobEffects.f_19613_, 1), type.toString());
            assertTrue(takes(type, MobEffects.f_19599_, 2), type.toString());
        }
    }

    private static boolean has(GoalSelector selector, Class<?> goal) {
        return selector.goals().stream().anyMatch(e -> goal.isInstance(e.goal()));
    }

    private static boolean targetsPlayer(Mob mob, ServerPlayer player) {
        // True when any NearestAttackableTargetGoal in the target selector accepts this player.
        return mob.targetSelector().goals().stream()
                .anyMatch(e -> e.goal() instanceof NearestAttackableTargetGoal<?> g && g.accepts(player));
    }

    @Test
    void passiveMobsHostileSwitchChoosesTheirGoals() {
        ServerPlayer player = player(0);
        List<EntityType<? extends Mob>> passive = List.of(ModEntities.FROSTBITTEN_PIG.get(), ModEntities.FROSTBITTEN_COW.get(),
                ModEntities.FROSTBITTEN_SHEEP.get(), ModEntities.FROSTBITTEN_CHICKEN.get(), ModEntities.FROSTBITTEN_CAT.get());
        // Runs with the switch on, then off. Each mob is created after the change and checked
        // straight away, so its goals are already fixed when it is built.
        for (boolean hostile : new boolean[] {true, false}) {
            PagophobiaConfig.passiveMobsHostileValue = hostile;
            for (EntityType<? extends Mob> type : passive) {
                Mob mob = type.m_20615_(level);
                // When hostile, passive types get melee attack and player targeting. Otherwise
                // they get panic instead.
                assertEquals(hostile, has(mob.goalSelector(), MeleeAttackGoal.class), type.toString());
                assertEquals(!hostile, has(mob.goalSelector(), PanicGoal.class), type.toString());
                assertEquals(hostile, targetsPlayer(mob, player), type.toString());
            }
            HostileVillager villager = ModEntities.HOSTILE_VILLAGER.get().m_20615_(level);
            assertEquals(hostile, targetsPlayer(villager, player));
            assertTrue(((GroundPathNavigation) villager.navigation()).canOpenDoors()); // for its door goal
            // monsters stay hostile either way
            assertTrue(targetsPlayer(ModEntities.FROSTBITTEN_SPIDER.get().m_20615_(level), player));
            assertTrue(targetsPlayer(ModEntities.FROSTBITTEN_CREEPER.get().m_20615_(level), player));
        }
        // The switch is back on, so the flag set next is the only reason the villager could ignore
        // the player.
        PagophobiaConfig.passiveMobsHostileValue = true;
        player.m_150110_().f_35937_ = true;
        assertFalse(targetsPlayer(ModEntities.HOSTILE_VILLAGER.get().m_20615_(level), player), "creative players are left alone");
    }

    @Test
    void zombieAndSkeletonEquipByChance() {
        int weapon = 0, boots = 0, chest = 0;
        for (int i = 0; i < 300; i++) {
            FrostbittenZombie zombie = ModEntities.FROSTBITTEN_ZOMBIE.get().m_20615_(level);
            zombie.initEquipment();
            if (!zombie.m_21205_().m_41619_()) weapon++;
            if (!zombie.m_6844_(EquipmentSlot.FEET).m_41619_()) boots++;
            FrostbittenSkeleton skeleton = ModEntities.FROSTBITTEN_SKELETON.get().m_20615_(level);
            skeleton.initEquipment();
            // The skeleton's main hand always holds the f_42411_ item. Only its chest slot is left
            // to chance.
            assertSame(Items.f_42411_, skeleton.m_21205_().m_41720_());
            if (!skeleton.m_6844_(EquipmentSlot.CHEST).m_41619_()) chest++;
        }
        // The centres are 75, 240 and 150 of 300, with wide bounds on each side.
        assertTrue(weapon > 30 && weapon < 130, "25% expected: " + weapon);
        assertTrue(boots > 190 && boots < 285, "80% expected: " + boots);
        assertTrue(chest > 90 && chest < 210, "50% expected: " + chest);
    }

    @Test
    void soundsClientParticlesAndDespawn() {
        ServerPlayer player = player(0);
        // The pig is at x = 3 and the spider at x = 4, close enough for the player at x = 0 to
        // receive both sounds.
        FrostbittenPig pig = spawn(level, ModEntities.FROSTBITTEN_PIG.get(), 3);
        FrostbittenSpider spider = spawn(level, ModEntities.FROSTBITTEN_SPIDER.get(), 4);
        spider.m_7327_(pig);
        // The first hit sends exactly one sound. Hitting until the pig dies makes the last sound a
        // different one.
        assertEquals(List.of(SoundEvents.f_12235_), player.sounds);
        while (pig.m_6084_()) spider.m_7327_(pig);
        assertEquals(SoundEvents.f_12234_, player.sounds.get(player.sounds.size() - 1));

        // particles only on the client side
        Level client = Minecraft.m_91087_().f_91073_;
        // The same type in both levels, each ticked 60 times: the particle type must appear in the
        // client level only.
        spawn(client, ModEntities.FROSTBITTEN_COW.get(), 0);
        spawn(level, ModEntities.FROSTBITTEN_COW.get(), 0);
        for (int i = 0; i < 60; i++) Minecraft.m_91087_().tick();
        TestHost.tick(server, 60);
        assertTrue(client.particles().contains(ParticleTypes.f_175821_));
        assertFalse(level.particles().contains(ParticleTypes.f_175821_));

        // far from every player: frostbitten mobs despawn, the hostile villager stays
        Entity zombie = spawn(level, ModEntities.FROSTBITTEN_ZOMBIE.get(), 300);
        Entity villager = spawn(level, ModEntities.HOSTILE_VILLAGER.get(), 300);
        Entity near = spawn(level, ModEntities.FROSTBITTEN_ZOMBIE.get(), 100);
        TestHost.tick(server, 1);
        assertTrue(zombie.m_213877_());
        assertFalse(villager.m_213877_());
        assertFalse(near.m_213877_());
    }
}
