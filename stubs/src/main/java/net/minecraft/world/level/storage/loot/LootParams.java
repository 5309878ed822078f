// Stand-in for Minecraft's LootParams: only the Builder that Block.getDrops receives (no loot tables).
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
