/*
 * Tests mob replacement as it happens when a mob is added to a level. Each case builds a vanilla
 * mob, adds it, and inspects what the level holds afterwards. A replacement takes the original's
 * place, position, angles, custom name and persistence. It carries the WhiteoutProcessed flag, so
 * it passes unchanged if added again. Some types are removed outright in certain dimensions, and a
 * failed replacement keeps nothing and logs an error. Because a level keeps earlier entities,
 * replacementFollowsDimensionAndHeight reads each result by its running index.
 */
package vinn.tekk.pagophobia.events;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.content.entities.*;
import vinn.tekk.pagophobia.core.MobReplacementManager;

/** MobReplacementEvents on EntityJoinLevelEvent, as posted when a mob is added to a level. */
class MobReplacementTest {
    /**
     * This static flag keeps the hook from being added more than once in one JVM, even if the test
     * runs again.
     */
    private static boolean hooked;
    private final MinecraftServer server = TestHost.server();

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Adds a new mob of the type at y in the level; returns the entities the level then holds. */
    private static List<Entity> join(Level level, EntityType<?> type, double y) {
        // The cast assumes that every type passed here is a Mob.
        Mob mob = (Mob) type.m_20615_(level);
        mob.m_7678_(3.5, y, -7.5, 90f, 10f);
        level.m_7967_(mob);
        // The whole list is returned, so a caller picks its result by how many entities the level
        // already held.
        return level.entities();
    }

    private Entity only(Level level) {
        // Fails with the entity list as its message if the add left zero entities or more than
        // one.
        assertEquals(1, level.entities().size(), level.entities().toString());
        return level.entities().get(0);
    }

    @Test
    void villagerJoiningBecomesHostileVillagerInItsPlace() {
        ServerLevel overworld = server.m_129783_();
        Mob villager = (Mob) EntityType.f_20492_.m_20615_(overworld);
        villager.m_7678_(3.5, -20, -7.5, 90f, 10f);
        // The add reports false even though a replacement is now in the level, because the
        // original villager itself was not added.
        assertFalse(overworld.m_7967_(villager));
        Entity e = only(overworld);
        assertInstanceOf(HostileVillager.class, e);
        // The position and the two angles given to m_7678_ carry over. A y of -20 shows that this
        // replacement has no height floor.
        assertEquals(3.5, e.m_20185_());
        assertEquals(-20, e.m_20186_());
        assertEquals(-7.5, e.m_20189_());
        assertEquals(90f, e.m_146908_());
        assertEquals(10f, e.m_146909_());
        assertTrue(e.getPersistentData().m_128471_("WhiteoutProcessed"));
    }

    @Test
    void replacementFollowsDimensionAndHeight() {
        ServerLevel ow = server.m_129783_();
        // The threshold is exact: 55.0 is replaced and 54.99 is not. The unreplaced zombie stays,
        // which is why the next result is index 1.
        assertInstanceOf(FrostbittenZombie.class, join(ow, EntityType.f_20501_, 55.0).get(0));
        assertSame(EntityType.f_20501_, join(ow, EntityType.f_20501_, 54.99).get(1).m_6095_());
        Entity skeleton = join(ow, EntityType.f_20481_, 80).get(2);
        assertInstanceOf(FrostbittenSkeleton.class, skeleton);
        // The replacement is also equipped, as the main-hand check shows.
        assertSame(Items.f_42411_, ((Mob) skeleton).m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertInstanceOf(FrostbittenCow.class, join(ow, EntityType.f_20557_, 64).get(3));
        assertInstanceOf(FrostbittenCat.class, join(ow, EntityType.f_20508_, 64).get(4));
        // This type becomes another vanilla entity type rather than a custom class.
        assertSame(EntityType.f_20556_, join(ow, EntityType.f_20480_, 64).get(5).m_6095_());
        assertInstanceOf(FrostbittenSpider.class, join(ow, EntityType.f_20479_, 64).get(6));
        assertInstanceOf(FrostbittenCreeper.class, join(ow, EntityType.f_20558_, 64).get(7));
        assertInstanceOf(FrostbittenChicken.class, join(ow, EntityType.f_20555_, 64).get(8));
        // This type is left as it is at y 40.
        assertSame(EntityType.f_20510_, join(ow, EntityType.f_20510_, 40).get(9).m_6095_());
        // other dimensions keep their vanilla mobs
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        // The same types are not replaced in the nether level, even at y 100.
        assertSame(EntityType.f_20501_, join(nether, EntityType.f_20501_, 100).get(0).m_6095_());
        assertSame(EntityType.f_20492_, join(nether, EntityType.f_20492_, 100).get(1).m_6095_());
    }

    @Test
    void listedMobsAreDeletedInTheirDimension() {
        ServerLevel ow = server.m_129783_(), end = server.m_129880_(Level.f_46430_);
        // A deleted mob leaves the level empty.
        assertTrue(join(ow, EntityType.f_20457_, 70).isEmpty());
        assertTrue(join(ow, EntityType.f_20460_, -40).isEmpty());
        assertTrue(join(end, EntityType.f_20566_, 60).isEmpty());
        assertTrue(join(end, EntityType.f_20567_, 60).isEmpty());
        // Deletion depends on both type and dimension. A type deleted in one dimension stays in
        // the other.
        assertEquals(1, join(ow, EntityType.f_20566_, 70).size());
        assertEquals(1, join(end, EntityType.f_20457_, 70).size());
    }

    @Test
    void customNameIsKeptAndAMobIsProcessedOnce() {
        ServerLevel ow = server.m_129783_();
        Mob named = (Mob) EntityType.f_20558_.m_20615_(ow);
        named.m_6034_(0, 70, 0);
        named.m_6593_(Component.m_237113_("Frosty"));
        ow.m_7967_(named);
        Mob creeper = (Mob) only(ow);
        assertInstanceOf(FrostbittenCreeper.class, creeper);
        // The replacement keeps the custom name and requires persistence.
        assertEquals("Frosty", creeper.m_7770_().getString());
        assertTrue(creeper.isPersistenceRequired());
        // a mob already processed joins as it is
        ow.removeEntity(creeper);
        Mob marked = (Mob) EntityType.f_20501_.m_20615_(ow);
        marked.m_6034_(0, 70, 0);
        // With the flag already set, the handler skips this mob. The add returns true and the
        // plain vanilla type stays.
        marked.getPersistentData().m_128379_("WhiteoutProcessed", true);
        assertTrue(ow.m_7967_(marked));
        assertInstanceOf(Zombie.class, only(ow));
        assertFalse(only(ow) instanceof FrostbittenZombie);
    }

    @Test
    void failedReplacementLogsAndKeepsNothing() {
        if (!hooked) {
            hooked = true;
            // The hook refuses only mobs carrying RefuseTest, so it does not disturb the other
            // tests' replacements.
            MobReplacementManager.addReplacerHook((mob, type) -> !mob.getPersistentData().m_128441_("RefuseTest"));
        }
        ServerLevel ow = server.m_129783_();
        Mob pig = (Mob) EntityType.f_20510_.m_20615_(ow);
        pig.m_6034_(0, 90, 0);
        pig.getPersistentData().m_128379_("RefuseTest", true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // The add reports false and the level stays empty, so neither the pig nor a
            // replacement is kept when replacement fails.
            assertFalse(ow.m_7967_(pig));
        } finally {
            System.setErr(err);
        }
        assertTrue(ow.entities().isEmpty());
        // The log line names the type's description id and the block Y of the mob.
        assertTrue(log.toString().contains("Failed to replace entity: entity.minecraft.pig at Y=90"), log.toString());
    }
}
