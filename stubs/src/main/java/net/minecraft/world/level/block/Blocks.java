// Stand-in for Minecraft's Blocks: distinct static instances of the vanilla blocks Pagophobia names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * make only sets the name, where Minecraft registers each block; all but the campfires are
     * plain Block, not vanilla subclasses such as IceBlock or LiquidBlock.
     */
    public static final Block f_50016_ = make("air", new Block(Properties.m_284310_().air()));
    public static final Block f_49990_ = make("water", new Block(Properties.m_284310_().fluid()));
    public static final Block f_49991_ = make("lava", new Block(Properties.m_284310_().fluid()));
    public static final Block f_50083_ = make("fire", new Block(Properties.m_284310_().noCollision()));
    public static final Block f_50084_ = make("soul_fire", new Block(Properties.m_284310_().noCollision()));
    public static final Block f_50125_ = make("snow", new Block(Properties.m_284310_().noOcclusion()));
    public static final Block f_50126_ = make("ice", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50354_ = make("packed_ice", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50568_ = make("blue_ice", new Block(Properties.m_284310_().m_60978_(2.8f)));
    public static final Block f_50449_ = make("frosted_ice", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_152499_ = make("powder_snow", new Block(Properties.m_284310_().noOcclusion()));
    public static final Block f_50683_ = make("campfire", new CampfireBlock(Properties.m_284310_().noOcclusion()));
    public static final Block f_50684_ = make("soul_campfire", new CampfireBlock(Properties.m_284310_().noOcclusion()));
    public static final Block f_50729_ = make("lodestone", new Block(Properties.m_284310_().m_60978_(3.5f)));

    private static Block make(String name, Block block) {
        block.name = "minecraft:" + name;
        return block;
    }
}
