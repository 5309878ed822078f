// Stand-in for Minecraft's Holder: only what Pagophobia calls (a value, possibly with its registry key).
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
    /** The value held. */
    T m_203334_();

    @Override default T get() { return m_203334_(); }

    /** Host: a holder of a value without a key. */
    static <T> Holder<T> direct(T value) { return () -> value; }

    /** A holder of a registered value with its key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T m_203334_() { return value; }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
