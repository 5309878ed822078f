package vinn.tekk.pagophobia.api;

import java.util.Collection;

import net.minecraft.world.level.Level;

import vinn.tekk.pagophobia.core.PowerGrid;

/**
 * Convenience class for accessing the power grid API.
 */
public final class PowerGridAPI {

    /**
     * This class holds static methods only. Each call looks the grid up again through
     * PowerGrid.get, so no grid reference is held here between calls.
     */
    private PowerGridAPI() {
        // Prevent instantiation
    }

    /**
     * Gets the power grid for a specific dimension.
     *
     * @param level The world/dimension
     * @return The power grid instance
     */
    public static IPowerGrid get(Level level) {
        // The same lookup backs every other method here, so results always reflect whatever
        // PowerGrid.get returns for this level at call time.
        return PowerGrid.get(level);
    }

    /**
     * Gets all generators of a specific type in the given level.
     *
     * @param level The world
     * @param type The generator class type
     * @param <T> The generator type
     * @return Collection of matching generators
     */
    public static <T extends IPowerGenerator> Collection<T> getGeneratorsOfType(Level level, Class<T> type) {
        return PowerGrid.get(level).getGeneratorsOfType(type);
    }

    /**
     * Gets all consumers of a specific type in the given level.
     *
     * @param level The world
     * @param type The consumer class type
     * @param <T> The consumer type
     * @return Collection of matching consumers
     */
    public static <T extends IPowerConsumer> Collection<T> getConsumersOfType(Level level, Class<T> type) {
        return PowerGrid.get(level).getConsumersOfType(type);
    }

    /**
     * Gets all generators in the given level.
     *
     * @param level The world
     * @return Collection of all generators
     */
    public static Collection<IPowerGenerator> getAllGenerators(Level level) {
        return PowerGrid.get(level).getAllGenerators();
    }

    /**
     * Gets all consumers in the given level.
     *
     * @param level The world
     * @return Collection of all consumers
     */
    public static Collection<IPowerConsumer> getAllConsumers(Level level) {
        return PowerGrid.get(level).getAllConsumers();
    }

    /**
     * Ticks the power grid for the given level.
     *
     * @param level The world to tick
     */
    public static void tick(Level level) {
        get(level).tick(level);
    }

    /**
     * Gets the total power capacity of all generators in the given level.
     *
     * @param level The world
     * @return Total capacity in watts
     */
    public static int getTotalCapacity(Level level) {
        return PowerGrid.get(level).getTotalCapacity();
    }

    /**
     * Gets the total load on all generators in the given level.
     *
     * @param level The world
     * @return Total load in watts
     */
    public static int getTotalLoad(Level level) {
        // Despite the name, this returns the sum over all generators. The per-generator
        // getTotalLoad on IPowerGrid takes a position and has no wrapper here.
        return PowerGrid.get(level).getTotalLoadGlobal();
    }

    /**
     * Recalculates all power connections in the given level.
     * Use when grid state changes significantly.
     *
     * @param level The world
     */
    public static void recalculate(Level level) {
        PowerGrid.get(level).recalculate();
    }

    /**
     * Clears all registrations and connections in the given level.
     * Use for cleanup purposes only.
     *
     * @param level The world
     */
    public static void reset(Level level) {
        // This drops every registration and connection. Blocks still standing stay unregistered
        // until they call registerGenerator or registerConsumer again.
        PowerGrid.get(level).clear();
    }
}
