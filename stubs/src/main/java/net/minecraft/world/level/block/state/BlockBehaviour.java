// Stand-in for Minecraft's BlockBehaviour: the overridable block callbacks Pagophobia uses, and Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** onPlace: called by Level.setBlock after the new state is stored. */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    /** onRemove: called by Level.setBlock for the replaced state; drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (level.m_7702_(pos) != null && !state.m_60713_(newState.m_60734_())) level.removeBlockEntity(pos);
    }

    /** use: right-click on the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getDestroyProgress: share of the block broken per tick. */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float t = properties.destroyTime;
        if (t < 0) return 0;
        // Assumes a dig speed of 1 and the right tool (divisor 30); Minecraft uses the player's
        // dig speed and divides by 100 without the right tool. Ice: 1 / 0.5 / 30 ≈ 0.067 per tick,
        // so 15 ticks.
        return t == 0 ? 1 : 1f / t / 30f;
    }

    public static class Properties {
        float destroyTime;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        boolean canOcclude = true, isAir, hasCollision = true, isFluid;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor color) { return this; }

        /** strength */
        public Properties m_60978_(float strength) { destroyTime = strength; return this; }

        /** sound */
        public Properties m_60918_(SoundType sound) { return this; }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { return this; }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        /** Host: a see-through block (not a whole opaque block). */
        public Properties noOcclusion() { canOcclude = false; return this; }

        /** Host: marks the air blocks. */
        public Properties air() { isAir = true; hasCollision = false; canOcclude = false; return this; }

        /** Host: a block rays and entities pass through (fire, fluids). */
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }

        /** Host: a fluid block (water, lava). */
        public Properties fluid() { isFluid = true; return noCollision(); }

        /** Host: the light level a state gives. */
        public int lightEmission(BlockState state) { return lightEmission.applyAsInt(state); }

        /** Host: whether it is a whole opaque block. */
        public boolean canOcclude() { return canOcclude; }

        /** Host: whether it is air. */
        public boolean isAir() { return isAir; }

        /** Host: whether it stops rays and entities. */
        public boolean hasCollision() { return hasCollision; }

        /** Host: whether it is a fluid. */
        public boolean isFluid() { return isFluid; }
    }
}
