// Stand-in for Minecraft's ItemLike: something that stands for an item (an Item or a Block).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
