package vinn.tekk.pagophobia.api;

import net.minecraft.core.BlockPos;

/**
 * Interface for any block that can generate power for the grid.
 * Implement this if your block should:
 * - Provide power to connected machines
 * - Have a maximum output capacity
 * - Track its current load
 */
public interface IPowerGenerator {

    /**
     * Returns the current power output of this generator in watts.
     * This should reflect the actual power being produced, not the maximum capacity.
     *
     * @return Current power output in watts
     */
    int getCurrentOutput();

    /**
     * Returns the maximum power output this generator can produce.
     * Must be consistent and represent peak capacity.
     *
     * @return Maximum power output in watts
     */
    int getMaxOutput();

    /**
     * Returns the total load currently connected to this generator.
     * Sum of all connected consumers' maximum power draws.
     *
     * @return Total connected load in watts
     */
    int getCurrentLoad();

    /**
     * Checks if this generator is currently running and able to provide power.
     * A generator that is off, broken, or out of fuel should return false.
     *
     * @return True if the generator can supply power
     */
    boolean isRunning();

    /**
     * Gets the position of this generator in the world.
     *
     * @return The block position
     */
    BlockPos getPosition();

    /**
     * Called when this generator's load changes.
     * Use this to update block entity data, sounds, etc.
     *
     * @param newLoad The new total load in watts
     */
    void onLoadChanged(int newLoad);

    /**
     * Checks if this generator can accept additional load.
     * Default implementation checks if current load + new load <= max output.
     *
     * @param additionalMaxDraw The amount of additional load to add
     * @return True if the generator can handle the additional load
     */
    default boolean canSupplyAdditional(int additionalMaxDraw) {
        // This checks against max output, not current output, so a generator running below peak
        // can still accept load up to its capacity. Equality passes: with load 800 and max 1000,
        // adding 200 is accepted and adding 201 is refused.
        return getCurrentLoad() + additionalMaxDraw <= getMaxOutput();
    }

    /**
     * Returns the available power capacity (unused power).
     * Default implementation: currentOutput - currentLoad, never below 0
     *
     * @return Available power in watts
     */
    default int getAvailablePower() {
        // Unlike canSupplyAdditional, this uses current output, so a throttled generator can
        // report none free. For example, output 600 with load 800 gives 0 rather than -200.
        return Math.max(0, getCurrentOutput() - getCurrentLoad());
    }

    /**
     * Called when a consumer connects to this generator.
     * Override to add custom behavior (e.g., start sound, increase animation speed).
     *
     * @param consumerPos The position of the connected consumer
     */
    default void onConsumerConnected(BlockPos consumerPos) {
        // Default: do nothing
    }

    /**
     * Called when a consumer disconnects from this generator.
     * Override to add custom behavior (e.g., adjust sound, animation).
     *
     * @param consumerPos The position of the disconnected consumer
     */
    default void onConsumerDisconnected(BlockPos consumerPos) {
        // Default: do nothing
    }

    /**
     * Returns the type identifier for this generator.
     * Useful for filtering and debugging.
     *
     * @return Type string, the simple class name by default
     */
    default String getGeneratorType() {
        // Simple names can collide across packages, so this is a label rather than an identity.
        return this.getClass().getSimpleName();
    }
}
