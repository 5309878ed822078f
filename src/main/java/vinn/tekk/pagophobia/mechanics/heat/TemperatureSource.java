package vinn.tekk.pagophobia.mechanics.heat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Temperature Source System - Detects and applies ambient heat from blocks.
 *
 * Handles proximity-based heat detection:
 * - Lava (60°C within 5 blocks)
 * - Fire/Soul Fire (35°C within 2 blocks)
 * - Campfire (30°C within 3 blocks) - if lit
 */
public class TemperatureSource {

    /**
     * Functional interface for heat source scanners.
     */
    @FunctionalInterface
    public interface HeatSource {
        /**
         * Get the heat bonus from the block at the given position.
         * Returns 0 if the block is not this source or is too far away.
         */
        float getHeat(Level level, BlockPos pos, BlockState state, double distance);
    }

    /**
     * Registration order has no effect, since getAmbientHeat takes the maximum over all sources.
     */
    private static final List<HeatSource> SOURCES = new ArrayList<>();

    static {
        // Lava - intense heat
        register((level, pos, state, distance) -> {
            // Linear fade: 60 at distance 0, 30 at 2.5, 0 at 5.
            if (state.m_60734_() == Blocks.f_49991_ && distance <= 5.0) {
                return 60.0f * (1.0f - (float)(distance / 5.0)); // Fade with distance
            }
            return 0.0f;
        });

        // Fire/Soul Fire - moderate heat
        register((level, pos, state, distance) -> {
            if ((state.m_60734_() == Blocks.f_50083_ || state.m_60734_() == Blocks.f_50084_) && distance <= 2.0) {
                return 35.0f * (1.0f - (float)(distance / 2.0)); // Hotter than campfire
            }
            return 0.0f;
        });

        // Campfire - warm heat (lit campfires only)
        register((level, pos, state, distance) -> {
            if ((state.m_60734_() == Blocks.f_50683_ || state.m_60734_() == Blocks.f_50684_) && distance <= 3.0) {
                // Both checks must pass; a campfire state failing either one gives no heat.
                if (state.m_61138_(CampfireBlock.f_51227_) &&
                    state.m_61143_(CampfireBlock.f_51227_)) {
                    return 30.0f * (1.0f - (float)(distance / 3.0));
                }
            }
            return 0.0f;
        });
    }

    /**
     * Detect if player is in an enclosed space (roof + walls).
     *
     * Checks the block over the head and the five other neighbouring blocks: enclosed
     * if there is a solid block above and at least 2 other solid sides, or a solid
     * block above below Y=32.
     *
     * @param level The world
     * @param pos Player position
     * @return true if enclosed space detected, false otherwise
     */
    public static boolean isEnclosedSpace(Level level, BlockPos pos) {
        int solidSides = 0;
        boolean roofAbove = false;

        // All six directions are checked. UP tests two blocks above the feet, the rest test blocks
        // adjacent to the feet. DOWN counts as a side, so floor + one wall + roof counts as
        // enclosed.
        for (Direction dir : Direction.values()) {
            // The roof is over the head: two blocks above the feet
            BlockPos check = dir == Direction.UP ? pos.m_7494_().m_7494_() : pos.m_121945_(dir);
            BlockState state = level.m_8055_(check);

            if (state.m_60804_(level, check)) {
                if (dir == Direction.UP) {
                    roofAbove = true;
                } else {
                    solidSides++;
                }
            }
        }

        // Enclosed if: roof exists + at least 2 other solid sides
        if (roofAbove && solidSides >= 2) {
            return true;
        }

        // Roof below Y=32 counts as enclosed
        if (roofAbove && pos.m_123342_() < 32) { // Below sea level + roof = likely underground
            return true;
        }

        return false;
    }

    /**
     * Calculate enclosure bonus multiplier.
     *
     * @param level The world
     * @param pos Player position
     * @return 1.25f if enclosed, 1.0f otherwise
     */
    public static float getEnclosureBonus(Level level, BlockPos pos) {
        if (!isEnclosedSpace(level, pos)) {
            return 1.0f;
        }

        // Callers in this code only test whether the result exceeds 1.
        return 1.25f;
    }

    /**
     * Calculate air pathfinding for heat source detection.
     *
     * Uses BFS to find air-connected positions within radius.
     *
     * @param level The world
     * @param source Center position (player)
     * @param maxRadius Maximum search radius
     * @return Set of reachable positions within radius
     */
    public static Set<BlockPos> calculateAirPath(Level level, BlockPos source, int maxRadius) {
        // Breadth-first search, so a position's distance is its step count from source. The source
        // itself is never in the result. Positions at exactly maxRadius are included but not
        // expanded, so maxRadius 0 returns an empty set.
        Set<BlockPos> reachable = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        Map<BlockPos, Integer> distance = new HashMap<>();
        Set<BlockPos> visited = new HashSet<>();

        queue.add(source);
        visited.add(source);
        distance.put(source, 0);

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            int dist = distance.get(current);

            if (dist >= maxRadius) {
                continue;
            }

            // Check all 6 directions
            for (Direction dir : Direction.values()) {
                BlockPos neighbor = current.m_121945_(dir);

                // Positions are marked visited only when passable. A blocked position is tested
                // again from each neighbour that reaches it.
                if (visited.contains(neighbor)) {
                    continue;
                }

                // Check if heat can pass through this block
                if (!isHeatPassable(level, neighbor)) {
                    continue;
                }

                visited.add(neighbor);
                distance.put(neighbor, dist + 1);
                queue.add(neighbor);
                reachable.add(neighbor);
            }
        }

        return reachable;
    }

    /**
     * Check if heat can pass through a block.
     *
     * @param level The world
     * @param pos Block position
     * @return true if heat can pass, false otherwise
     */
    private static boolean isHeatPassable(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);

        // Air always passes heat
        if (state.m_60795_()) {
            return true;
        }

        // Some transparent blocks pass heat
        if (state.m_60734_() instanceof DoorBlock) {
            // Doors pass heat whether open or closed.
            return true; // Doors allow air flow
        }

        if (state.m_60734_() instanceof FenceGateBlock) {
            return true; // Gates allow air flow
        }

        // Solid blocks don't pass heat
        return false;
    }

    /**
     * Calculate heat transfer with air pathfinding distance.
     *
     * Heat diminishes with distance through air pathfinding.
     *
     * @param maxHeat Maximum heat at source
     * @param distance Distance from source (in air path)
     * @param maxRadius Maximum search radius
     * @return Heat value at given distance
     */
    public static float calculateHeatAtDistance(float maxHeat, double distance, int maxRadius) {
        // At distance equal to maxRadius the result is 0. For example, max 30 at distance 1 of 3
        // gives 20.
        if (distance > maxRadius) {
            return 0.0f;
        }

        // Linear falloff with distance
        return maxHeat * (1.0f - (float)(distance / maxRadius));
    }

    /**
     * Register a custom heat source.
     * Call this from mod compatibility or additional content.
     */
    public static void register(HeatSource source) {
        SOURCES.add(source);
    }

    /**
     * Calculate the strongest ambient heat bonus from nearby heat sources.
     * Checks blocks within 5-block radius of player (the reach of lava).
     *
     * @param level The world
     * @param playerPos Player's position
     * @return Strongest heat bonus in Celsius (block source or geothermal)
     */
    public static float getAmbientHeat(Level level, BlockPos playerPos) {
        float bonus = 0.0f;

        // Scan 11x11x11 cube around player (5-block radius)
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -5; dy <= 5; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(checkPos);

                    // Calculate Euclidean distance
                    double dist = Math.sqrt(playerPos.m_123331_(checkPos));
                    // Keeps a sphere of radius 5 measured between block positions. Cube corners
                    // are skipped.
                    if (dist > 5.0) continue; // Skip blocks outside 5-block radius

                    // Check all registered heat sources
                    for (HeatSource source : SOURCES) {
                        float heat = source.getHeat(level, checkPos, state, dist);
                        if (heat > bonus) {
                            // Two lava blocks at the same distance give the same heat as one.
                            bonus = heat; // Take the strongest single source, not cumulative
                        }
                    }
                }
            }
        }

        // Geothermal warmth replaces the block bonus if it is stronger
        float geothermal = getGeothermalWarmth(level, playerPos);
        // Block heat and geothermal warmth never add. For example, at Y=0 geothermal gives 20,
        // which ties with lava at about 3.3 blocks.
        if (geothermal > bonus) {
            bonus = geothermal;
        }

        return bonus;
    }

    /**
     * Calculate geothermal warmth based on depth.
     * Deeper = warmer (like Earth's core heat).
     *
     * @param level The world
     * @param pos Player position
     * @return Heat bonus in Celsius
     */
    private static float getGeothermalWarmth(Level level, BlockPos pos) {
        int y = pos.m_123342_();

        // Above Y=55 warmth depends only on enclosure: 5 if enclosed, else 0.
        if (y > 55) {
            // Surface - Check for enclosure
            if (!isEnclosedSpace(level, pos)) {
                return 0.0f;
            }

            // Enclosed surface gets slight warmth
            return 5.0f;
        } else if (y > 32) {
            // Below surface (caves)
            // 0 at Y=50, +10 at Y=32
            return 10.0f * (1.0f - (y - 32) / 18.0f);
        } else if (y > 0) {
            // Shallow underground - warm
            // 10 at Y=32, 20 at Y=0
            return 10.0f + 10.0f * (1.0f - y / 32.0f);
        } else if (y > -32) {
            // Moderate depth - hot
            // 20 at Y=0, 30 at Y=-32
            return 20.0f + 10.0f * -y / 32.0f;
        } else if (y > -48) {
            // Deep - scorching
            // 30 at Y=-32, 40 at Y=-48
            return 30.0f + 10.0f * (-y - 32) / 16.0f;
        } else {
            // Very deep (near bedrock) - maximum heat
            // +40°C at Y <= -48
            return 40.0f;
        }
    }
}
