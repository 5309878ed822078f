package vinn.tekk.pagophobia.api;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Main interface for accessing the power grid system.
 * Used to register generators/consumers and manage power.
 */
public interface IPowerGrid {

    /**
     * Registers a power generator in the grid.
     * Call this when a generator block is placed in the world.
     *
     * @param pos The position of the generator
     * @param generator The generator instance
     */
    void registerGenerator(BlockPos pos, IPowerGenerator generator);

    /**
     * Registers a power consumer in the grid.
     * Call this when a consuming block is placed in the world.
     *
     * @param pos The position of the consumer
     * @param consumer The consumer instance
     */
    void registerConsumer(BlockPos pos, IPowerConsumer consumer);

    /**
     * Unregisters a power generator from the grid.
     * Call this when a generator block is removed from the world.
     *
     * @param pos The position of the generator
     */
    void unregisterGenerator(BlockPos pos);

    /**
     * Unregisters a power consumer from the grid.
     * Call this when a consuming block is removed from the world.
     *
     * @param pos The position of the consumer
     */
    void unregisterConsumer(BlockPos pos);

    /**
     * Gets the consumer at the specified position.
     *
     * @param pos The position to check
     * @return The consumer at this position, or null if none
     */
    IPowerConsumer getConsumer(BlockPos pos);

    /**
     * Connects a consumer to a generator.
     *
     * @param generatorPos The position of the power source
     * @param consumerPos The position of the device to power
     * @return True if the connection was successful
     */
    boolean connect(BlockPos generatorPos, BlockPos consumerPos);

    /**
     * Disconnects a consumer from a generator.
     *
     * @param generatorPos The position of the power source
     * @param consumerPos The position of the device being powered
     */
    void disconnect(BlockPos generatorPos, BlockPos consumerPos);

    /**
     * Disconnects all connections of a machine.
     * This is useful for cleanup when a machine is destroyed.
     *
     * @param machinePos The position of the machine to disconnect
     */
    void disconnectAll(BlockPos machinePos);

    /**
     * Checks if a consumer is currently receiving power.
     *
     * @param consumerPos The position of the consumer
     * @return True if the consumer is connected to a generator and has power
     */
    boolean hasPower(BlockPos consumerPos);

    /**
     * Gets the generator powering a specific consumer.
     *
     * @param consumerPos The position of the consumer
     * @return The generator powering it, or null if not powered
     */
    IPowerGenerator getPowerSource(BlockPos consumerPos);

    /**
     * Gets all entities connected to a specific generator.
     *
     * @param generatorPos The position of the generator
     * @return Set of connected entity positions
     */
    Set<BlockPos> getConnections(BlockPos generatorPos);

    /**
     * Gets the total load on a specific generator.
     *
     * @param generatorPos The position of the generator
     * @return Total connected load in watts
     */
    int getTotalLoad(BlockPos generatorPos);

    /**
     * Gets the total load on all power generators.
     *
     * @return Total connected load in watts
     */
    int getTotalLoadGlobal();

    /**
     * Gets the total available power capacity of all generators.
     *
     * @return Total available power capacity in watts
     */
    int getTotalCapacity();

    /**
     * Checks if a consumer is connected to a generator.
     *
     * @param generatorPos The position of the generator
     * @param consumerPos The position of the consumer
     * @return True if they are connected
     */
    boolean isConnected(BlockPos generatorPos, BlockPos consumerPos);

    /**
     * Checks if there's a generator at the specified position.
     *
     * @param pos The position to check
     * @return True if a generator is registered here
     */
    boolean isGenerator(BlockPos pos);

    /**
     * Checks if there's a consumer at the specified position.
     *
     * @param pos The position to check
     * @return True if a consumer is registered here
     */
    boolean isConsumer(BlockPos pos);

    /**
     * Gets all generators of a specific type.
     *
     * @param type The class to filter by
     * @param <T> The generator type
     * @return Collection of generators matching the type
     */
    <T extends IPowerGenerator> Collection<T> getGeneratorsOfType(Class<T> type);

    /**
     * Gets all consumers of a specific type.
     *
     * @param type The class to filter by
     * @param <T> The consumer type
     * @return Collection of consumers matching the type
     */
    <T extends IPowerConsumer> Collection<T> getConsumersOfType(Class<T> type);

    /**
     * Gets all registered power generators.
     *
     * @return Collection of all generators
     */
    Collection<IPowerGenerator> getAllGenerators();

    /**
     * Gets all registered power consumers.
     *
     * @return Collection of all consumers
     */
    Collection<IPowerConsumer> getAllConsumers();

    /**
     * Ticks the power grid, recalculating connections and loads.
     *
     * @param level The world to tick
     */
    void tick(Level level);

    /**
     * Recalculates all power connections.
     * Call this when grid state changes significantly.
     */
    void recalculate();

    /**
     * Clears all registrations and connections.
     * Use for cleanup purposes only.
     */
    void clear();
}
