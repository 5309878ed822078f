package vinn.tekk.pagophobia.api;

import net.minecraft.core.BlockPos;

/**
 * Interface for any block that consumes power from the grid.
 * Implement this if your block should:
 * - Connect to a generator
 * - Consume power when on
 * - Be turned on/off based on power availability
 */
public interface IPowerConsumer {

    /**
     * Returns the current power draw of this consumer in watts.
     * Return 0 if the consumer is off or not drawing power.
     *
     * @return Power consumption in watts
     */
    int getCurrentPowerDraw();

    /**
     * Returns the maximum power draw this consumer can have.
     * Used for load calculations when connecting to a generator.
     *
     * @return Maximum power draw in watts
     */
    int getMaxPowerDraw();

    /**
     * Checks if this consumer is currently active (powered on).
     *
     * @return True if the consumer is active
     */
    boolean isActive();

    /**
     * Gets the position of this consumer in the world.
     *
     * @return The block position
     */
    BlockPos getPosition();

    /**
     * Called when this consumer's power state changes.
     * Use this to update block states, sounds, particles, etc.
     *
     * @param powered True if the consumer has power
     * @param availablePower The amount of power available
     */
    void onPowerStateChanged(boolean powered, int availablePower);

    /**
     * Called when this consumer loses connection to its generator.
     * Default implementation calls onPowerStateChanged(false, 0).
     */
    default void onPowerLost() {
        // Because this passes false with zero power, consumers that only handle
        // onPowerStateChanged still react to a lost connection. An override that skips this call
        // loses that notification.
        onPowerStateChanged(false, 0);
    }

    /**
     * Called when this consumer is connected to a generator.
     * Override to add custom behavior (e.g., start animations).
     *
     * @param generatorPos The position of the connected generator
     */
    default void onConnected(BlockPos generatorPos) {
        // Default: do nothing
    }

    /**
     * Called when this consumer is disconnected from a generator.
     * Override to add custom behavior (e.g., stop animations).
     */
    default void onDisconnected() {
        // Default: do nothing
    }

    /**
     * Priority for power allocation.
     *
     * @return Priority level (0 = normal, positive = high priority, negative = low priority)
     */
    default int getPriority() {
        // Zero is the neutral level. Higher values rank ahead of it and lower values behind it.
        return 0;
    }

    /**
     * Returns the type identifier for this consumer.
     * Useful for filtering and debugging.
     *
     * @return Type string, the simple class name by default
     */
    default String getConsumerType() {
        // Two classes with the same simple name in different packages report the same type, so
        // this is not a unique key.
        return this.getClass().getSimpleName();
    }
}
