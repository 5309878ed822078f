/*
 * Draws client-side dust-particle overlays for the power grid while the local player holds a
 * WrenchItem. triggerWrenchVisualization records the inspected position and the wall-clock time,
 * and fires a one-off beam burst. For the next 5000 ms, onRenderLevel redraws on every fourth
 * qualifying pass. It draws either the inspected generator or consumer with markers and beams to
 * its linked partners, or the nearest generator around the player. All state is static and shared
 * between these calls, and every drawing path ends in spawnParticle, which turns a 0xRRGGBB int
 * into a dust colour.
 */
package vinn.tekk.pagophobia.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import vinn.tekk.pagophobia.content.items.WrenchItem;
import vinn.tekk.pagophobia.core.PowerGrid;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class PowerGridRenderer {

    /**
     * Wall-clock milliseconds of the last trigger, compared against the 5000 ms window in
     * shouldShowVisualization.
     */
    private static long lastWrenchUseTime = 0;
    /**
     * Stays null until the first trigger, and while it is null no visualization is shown at all.
     */
    private static BlockPos lastInspectedPos = null;

    /**
     * Counts render passes that got past the wrench and timeout checks, not game ticks; only
     * multiples of PARTICLE_INTERVAL draw particles.
     */
    private static int tickCounter = 0;
    private static final int PARTICLE_INTERVAL = 4;
    /**
     * Converted at 50 ms per tick, so 100 ticks gives a 5000 ms display window.
     */
    private static final int DISPLAY_DURATION_TICKS = 100;

    // Performance optimalizace pro outlining
    private static final Set<BlockPos> glowingBlocks = new HashSet<>();
    private static long lastGlowUpdate = 0;
    private static final int GLOW_UPDATE_INTERVAL = 10;

    /**
     * With a null level or off the client side nothing is recorded, so the render loop keeps
     * showing the previous inspection. Otherwise the new time and position restart the display
     * window before the immediate burst.
     */
    public static void triggerWrenchVisualization(Level level, BlockPos pos) {
        if (level == null)
            return;

        // Only spawn effects on client side - server cannot access client particles
        if (!level.m_5776_()) {
            return; // Server doesn't handle client particles
        }

        lastWrenchUseTime = System.currentTimeMillis();
        lastInspectedPos = pos;

        // Reset performance caches for new inspection
        glowingBlocks.clear();

        // Spawn wrench connection effect only on client
        spawnWrenchConnectionEffect(level, pos);
    }

    /**
     * Client-side only visibility optimalizace pro outlining
     */
    private static void updateGlowingBlocksClient(Level level, BlockPos centerPos) {
        // Rebuilds glowingBlocks from scratch. The centre and its grid connections go into one
        // set, so a connection equal to the centre counts once. Only positions the local player
        // has no line of sight to are kept. With no player the set stays empty after the clear.
        if (centerPos == null || !level.m_5776_())
            return;

        glowingBlocks.clear();

        // Client-side: zjistit připojené bloky
        Set<BlockPos> allConnected = new HashSet<>();
        allConnected.add(centerPos);

        Set<BlockPos> connections = PowerGrid.get().getConnections(centerPos);
        if (connections != null) {
            allConnected.addAll(connections);
        }

        // Client-side only: kontrola hratele pozice
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Filter pouze ty, které player nevidí
        for (BlockPos pos : allConnected) {
            if (!isBlockVisibleToPlayer(level, pos, player)) {
                glowingBlocks.add(pos);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Every other render stage returns at once, so the counter below advances at most once per
        // pass through this stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null)
            return;
        // Dropping the wrench or letting the window expire also empties glowingBlocks, and the
        // counter does not advance in those cases.
        if (!isPlayerHoldingWrench(player)) {
            glowingBlocks.clear(); // Clear glows when wrench not held
            return;
        }
        if (!shouldShowVisualization()) {
            glowingBlocks.clear(); // Clear glows when visualization not needed
            return;
        }
        Level level = player.m_9236_();
        if (level == null)
            return;

        tickCounter++;
        // With PARTICLE_INTERVAL 4, counts 4, 8, 12 and so on draw, and the three passes in
        // between are skipped.
        if (tickCounter % PARTICLE_INTERVAL != 0) {
            return;
        }

        // The inspected position wins while the grid still lists it as a generator or consumer.
        // shouldShowVisualization already required it to be non-null, so the nearest-generator
        // search below only runs when the inspected block is neither.
        if (lastInspectedPos != null
                && (PowerGrid.get().isGenerator(lastInspectedPos) || PowerGrid.get().isConsumer(lastInspectedPos))) {
            renderBlockConnections(level, lastInspectedPos);
            return;
        }

        // The search runs again on every drawing pass, not once per inspection.
        BlockPos closestGenerator = findClosestGenerator(level, player.m_20183_());
        if (closestGenerator != null) { 
            renderBlockConnections(level, closestGenerator);
        }
    }

    /**
     * Either hand counts, so a wrench in the offhand keeps the overlay active.
     */
    private static boolean isPlayerHoldingWrench(LocalPlayer player) {
        if (player == null)
            return false;
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        return mainHand.m_41720_() instanceof WrenchItem || offHand.m_41720_() instanceof WrenchItem;
    }

    // Vizuální příliv energie
    private static void spawnWrenchConnectionEffect(Level level, BlockPos pos) {
        if (!level.m_5776_())
            return;

        // Draws one burst per grid connection of pos: a jittered particle line from pos toward the
        // target plus eight green particles around the target. A connection at the same point as
        // pos is skipped by the distance check.
        Set<BlockPos> connections = PowerGrid.get().getConnections(pos);
        if (connections == null || connections.isEmpty())
            return;
        Vec3 fromVec = Vec3.m_82512_(pos);
        for (BlockPos targetPos : connections) {
            Vec3 toVec = Vec3.m_82512_(targetPos);

            Vec3 direction = toVec.m_82546_(fromVec);
            double distance = direction.m_82553_();

            if (distance <= 0)
                continue;

            Vec3 normalized = direction.m_82541_();
            // Three particles per unit of distance, capped at 40. A distance of 5 gives 15, and
            // from about 13.34 on the cap applies.
            int particleCount = Math.min((int) (distance * 3), 40);
            for (int i = 0; i < particleCount; i++) {
                // t runs from 0 up to (count-1)/count, so the line starts at pos and stops just
                // short of the target.
                double t = (double) i / particleCount;
                Vec3 particlePos = fromVec.m_82549_(normalized.m_82490_(t * distance));

                // Red fades from 255 at the source to no lower than 156 while green stays 255. At
                // t = 0.5, r = 205, giving 0xCDFF00.
                int r = 255 - (int) (t * 100);
                int g = 255;
                int b = 0;
                int color = (r << 16) | (g << 8) | b;

                spawnParticle(level,
                        particlePos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.2,
                        particlePos.f_82480_ + 0.2 + (level.f_46441_.m_188500_() - 0.5) * 0.2,
                        particlePos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.2,
                        color,
                        0.6f);
            }

            // Pulzující efekt na koncovém bodě
            for (int i = 0; i < 8; i++) {
                // Each of the eight particles gets its own random angle, radius and height around
                // a point 0.5 above the target vector, so every burst scatters differently.
                double angle = level.f_46441_.m_188500_() * Math.PI * 2;
                double radius = 0.3 + level.f_46441_.m_188500_() * 0.5;
                double height = (level.f_46441_.m_188500_() - 0.5) * 0.8;

                spawnParticle(level,
                        toVec.f_82479_ + Math.cos(angle) * radius,
                        toVec.f_82480_ + 0.5 + height,
                        toVec.f_82481_ + Math.sin(angle) * radius,
                        0xFF00, // Plně zelená
                        0.5f);
            }
        }
    }

    /**
     * Client-side helper: zjistit zda je blok viditelně na screenu
     */
    private static boolean isBlockVisibleToPlayer(Level level, BlockPos pos, LocalPlayer player) {
        // Kontrola line of sight z oka hratela k bloku
        Vec3 eyePos = player.m_20299_(1.0f);
        // Traces from the eye to the block centre against colliders with fluids ignored, so
        // liquids never hide a block. The block counts as visible only when the hit result reports
        // pos itself, so any other block in the way hides it.
        Vec3 blockCenter = Vec3.m_82512_(pos);

        // Client-side ray tracing k detekci obstruction
        net.minecraft.world.phys.BlockHitResult hitResult = level.m_45547_(new ClipContext(
                eyePos, blockCenter,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));

        // Pokud není překážka, blok je viditelný
        return hitResult.m_82425_().equals(pos);
    }

    // Zkontroluje timeout
    private static boolean shouldShowVisualization() {
        // No inspection yet means nothing to show.
        if (lastInspectedPos == null)
            return false;

        // Wall-clock time is compared, so the window lasts 5000 ms whatever the game's actual tick
        // rate.
        final int DISPLAY_DURATION_MILLISECONDS = (DISPLAY_DURATION_TICKS * 50);
        long timeSinceUse = System.currentTimeMillis() - lastWrenchUseTime;

        return timeSinceUse < DISPLAY_DURATION_MILLISECONDS;
    }

    private static void renderBlockConnections(Level level, BlockPos pos) {
        // A position registered as both generator and consumer is drawn as a generator; one that
        // is neither draws nothing.
        boolean isGenerator = PowerGrid.get().isGenerator(pos);
        boolean isConsumer = PowerGrid.get().isConsumer(pos);

        if (isGenerator) {
            renderGeneratorConnections(level, pos);
        } else if (isConsumer) {
            renderConsumerConnections(level, pos);
        }
    }

    /**
     * Always marks the generator in yellow first. A missing or empty connection set adds the red
     * scatter. Otherwise each connection the grid reports as a consumer gets a green marker and a
     * beam, and other connections are skipped.
     */
    private static void renderGeneratorConnections(Level level, BlockPos generatorPos) {
        Set<BlockPos> connections = PowerGrid.get().getConnections(generatorPos);

        spawnGeneratorParticles(level, generatorPos, 0xFFFF00);

        if (connections == null || connections.isEmpty()) {
            spawnGeneratorNoConnectionsParticles(level, generatorPos);
            return;
        }

        for (BlockPos consumerPos : connections) {
            if (PowerGrid.get().isConsumer(consumerPos)) {
                spawnConsumerParticles(level, consumerPos, 0x00FF00);
                spawnConnectionParticles(level, generatorPos, consumerPos);
            }
        }
    }

    /**
     * Mirrors the generator case: the consumer gets a 0x00FFAA marker, and a missing or empty set
     * adds the orange scatter. Only connected generators get an amber 0xFFAA00 marker, with the
     * beam drawn from the generator toward this consumer.
     */
    private static void renderConsumerConnections(Level level, BlockPos consumerPos) {
        Set<BlockPos> connections = PowerGrid.get().getConnections(consumerPos);

        spawnConsumerParticles(level, consumerPos, 0x00FFAA);

        if (connections == null || connections.isEmpty()) {
            spawnConsumerNoConnectionParticles(level, consumerPos);
            return;
        }

        for (BlockPos genPos : connections) {
            if (PowerGrid.get().isGenerator(genPos)) {
                spawnGeneratorParticles(level, genPos, 0xFFAA00);
                spawnConnectionParticles(level, genPos, consumerPos);
            }
        }
    }

    /**
     * Scans a 101 by 41 by 101 box around the player, 418,241 grid queries per call. The strict
     * less-than keeps the first of equal distances, the one with the lowest dx, then dz, then dy.
     * Returns null when the box holds no generator.
     */
    private static BlockPos findClosestGenerator(Level level, BlockPos playerPos) {
        BlockPos closest = null;
        double closestDistSq = Double.MAX_VALUE;
        int searchRadius = 50;

        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                for (int dy = -20; dy <= 20; dy++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);

                    if (PowerGrid.get().isGenerator(checkPos)) {
                        double distSq = playerPos.m_123331_(checkPos);
                        if (distSq < closestDistSq) {
                            closestDistSq = distSq;
                            closest = checkPos;
                        }
                    }
                }
            }
        }

        return closest;
    }

    /**
     * Outlines a cylinder of radius 0.6. Twelve points at 30 degree steps sit on rings 0.4 below
     * and above the centre, 24 particles. Four smaller diagonal posts at 45, 135, 225 and 315
     * degrees are doubled at both heights, 8 more.
     */
    private static void spawnGeneratorParticles(Level level, BlockPos pos, int color) {
        Vec3 center = Vec3.m_82512_(pos);

        for (int i = 0; i < 12; i++) {
            double angle = (i / 12.0) * Math.PI * 2;
            double xOffset = Math.cos(angle) * 0.6;
            double zOffset = Math.sin(angle) * 0.6;

            spawnParticle(level,
                    center.f_82479_ + xOffset,
                    center.f_82480_ - 0.4,
                    center.f_82481_ + zOffset,
                    color,
                    0.4f);

            spawnParticle(level,
                    center.f_82479_ + xOffset,
                    center.f_82480_ + 0.4,
                    center.f_82481_ + zOffset,
                    color,
                    0.4f);
        }

        for (int i = 0; i < 4; i++) {
            double angle = (i / 4.0) * Math.PI * 2 + Math.PI / 4;
            double xOffset = Math.cos(angle) * 0.6;
            double zOffset = Math.sin(angle) * 0.6;

            for (int y = -1; y <= 1; y += 2) {
                spawnParticle(level,
                        center.f_82479_ + xOffset,
                        center.f_82480_ + y * 0.4,
                        center.f_82481_ + zOffset,
                        color,
                        0.3f);
            }
        }
    }

    /**
     * Ten points at 36 degree steps on a radius 0.5 ring 0.2 above centre, plus four diagonal
     * particles 0.6 above it, 14 in total, all in the given colour.
     */
    private static void spawnConsumerParticles(Level level, BlockPos pos, int color) {
        Vec3 center = Vec3.m_82512_(pos);

        for (int i = 0; i < 10; i++) {
            double angle = (i / 10.0) * Math.PI * 2;
            double xOffset = Math.cos(angle) * 0.5;
            double zOffset = Math.sin(angle) * 0.5;

            spawnParticle(level,
                    center.f_82479_ + xOffset,
                    center.f_82480_ + 0.2,
                    center.f_82481_ + zOffset,
                    color,
                    0.45f);
        }

        for (int i = 0; i < 4; i++) {
            double angle = (i / 4.0) * Math.PI * 2 + Math.PI / 4;
            double xOffset = Math.cos(angle) * 0.5;
            double zOffset = Math.sin(angle) * 0.5;

            spawnParticle(level,
                    center.f_82479_ + xOffset,
                    center.f_82480_ + 0.6,
                    center.f_82481_ + zOffset,
                    color,
                    0.35f);
        }
    }

    /**
     * Draws a thin core line from from toward to plus a few larger sparks; coincident endpoints
     * draw nothing.
     */
    private static void spawnConnectionParticles(Level level, BlockPos from, BlockPos to) {
        Vec3 fromVec = Vec3.m_82512_(from);
        Vec3 toVec = Vec3.m_82512_(to);

        Vec3 direction = toVec.m_82546_(fromVec);
        double distance = direction.m_82553_();

        if (distance <= 0)
            return;

        Vec3 normalized = direction.m_82541_();
        // 1.2 particles per unit, capped at 25. Adjacent block centres one unit apart give 1, a
        // distance of 10 gives 12, and the cap applies from about 20.84.
        int particleCount = Math.min((int) (distance * 1.2), 25);

        // ===== HLAVNÍ ENERGIE VLÁKNO =====
        for (int i = 0; i < particleCount; i++) {
            double t = (double) i / particleCount;

            Vec3 pos = fromVec.m_82549_(normalized.m_82490_(t * distance));

            // Jitter scaled by 0.08 keeps the core much tighter than the 0.2 spread of the wrench
            // burst.
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.08;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.08;

            spawnParticle(level,
                    pos.f_82479_ + offsetX,
                    pos.f_82480_ + 0.2 + (level.f_46441_.m_188500_() - 0.5) * 0.08,
                    pos.f_82481_ + offsetZ,
                    0x66FF66,
                    0.35f);
        }

        // Jiskry (sparks)
        int sparkCount = 2 + (int) (level.f_46441_.m_188500_() * 2);
        // sparkCount is 2 for draws below 0.5 and 3 for draws from 0.5 up to 1. Each spark sits at
        // a random point along the beam instead of the fixed steps used above.
        for (int i = 0; i < sparkCount; i++) {
            double t = level.f_46441_.m_188500_();
            Vec3 pos = fromVec.m_82549_(normalized.m_82490_(t * distance));

            spawnParticle(level,
                    pos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 0.15,
                    pos.f_82480_ + 0.3 + (level.f_46441_.m_188500_() - 0.5) * 0.15,
                    pos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 0.15,
                    0xFFFFAA,
                    0.5f);
        }
    }

    /**
     * Sixteen red 0xFF3333 particles at random angles and radii around the generator show that it
     * has no connections.
     */
    private static void spawnGeneratorNoConnectionsParticles(Level level, BlockPos pos) {
        Vec3 center = Vec3.m_82512_(pos);

        for (int i = 0; i < 16; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double radius = 0.3 + level.f_46441_.m_188500_() * 0.8;
            double height = (level.f_46441_.m_188500_() - 0.5) * 1.0;

            spawnParticle(level,
                    center.f_82479_ + Math.cos(angle) * radius,
                    center.f_82480_ + height,
                    center.f_82481_ + Math.sin(angle) * radius,
                    0xFF3333,
                    0.5f);
        }
    }

    /**
     * Twelve orange 0xFF6600 particles, in a tighter spread lifted 0.3 above centre, mark a
     * consumer with no connections.
     */
    private static void spawnConsumerNoConnectionParticles(Level level, BlockPos pos) {
        Vec3 center = Vec3.m_82512_(pos);

        for (int i = 0; i < 12; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double radius = 0.2 + level.f_46441_.m_188500_() * 0.6;
            double height = (level.f_46441_.m_188500_() - 0.5) * 0.8;

            spawnParticle(level,
                    center.f_82479_ + Math.cos(angle) * radius,
                    center.f_82480_ + 0.3 + height,
                    center.f_82481_ + Math.sin(angle) * radius,
                    0xFF6600,
                    0.4f);
        }
    }

    private static void spawnParticle(Level level, double x, double y, double z, int color, float size) {
        if (level == null)
            return;

        // The masks split a 0xRRGGBB int into three 0-255 channels and drop any alpha byte; each
        // is then scaled to 0-1. Example: 0x66FF66 gives 102, 255, 102, that is 0.4, 1.0, 0.4.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        DustParticleOptions options = new DustParticleOptions(
                new Vector3f(r / 255.0f, g / 255.0f, b / 255.0f), size);

        level.m_7106_(options, x, y, z, 0, 0, 0);
    }
}
