// Stand-in for Minecraft's LevelAccessor: the level type Forge's level and block events hand out.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    /** isClientSide */
    boolean m_5776_();
}
