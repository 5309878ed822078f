// Stand-in for Minecraft's LootParams: only the Builder that Block.getDrops receives (no loot tables).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    public static class Builder {
        /** Host: the parameters of a drop in a level. */
        public Builder(ServerLevel level) { }
    }
}
