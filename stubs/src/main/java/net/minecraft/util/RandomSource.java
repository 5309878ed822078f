// Stand-in for Minecraft's RandomSource: only what Pagophobia calls, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();
    float m_188501_();
    boolean m_188499_();

    /** Host: a new random source. */
    static RandomSource create() { return create(new Random().nextLong()); }

    /** Host: a new random source with a seed (same seed, same numbers). */
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public double m_188500_() { return r.nextDouble(); }
            @Override public float m_188501_() { return r.nextFloat(); }
            @Override public boolean m_188499_() { return r.nextBoolean(); }
        };
    }
}
