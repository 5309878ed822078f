// Stand-in for Minecraft's MenuProvider: a title (m_5446_) and the menu maker (m_7208_ of MenuConstructor).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
