// Stand-in for Minecraft's InteractionResultHolder: a result with the object (usually the held stack).
package net.minecraft.world;

/**
 * Builds only success, pass and fail results; Minecraft also offers consume and side-dependent
 * success.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); }

    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(InteractionResult.FAIL, object); }

    // ---- host side ----

    public InteractionResult getResult() { return result; }

    public T getObject() { return object; }
}
