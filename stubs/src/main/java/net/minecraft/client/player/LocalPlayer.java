// Stand-in for Minecraft's LocalPlayer: the client's player, same UUID and name as the server's player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID id, String name) {
        super(level, id, name);
    }

    /**
     * closeContainer: as the game's close packet does in-process, the server player of this UUID closes its open
     * menu (its m_6877_ runs); then the client's menu is dropped and the screen closes (the client menu's
     * m_6877_ runs through the screen's removed).
     */
    public void m_6915_() {
        MinecraftServer server = MinecraftServer.current();
        ServerPlayer serverPlayer = server == null ? null : server.m_6846_().m_11259_(m_20148_());
        if (serverPlayer != null && serverPlayer.f_36096_ != null) {
            AbstractContainerMenu menu = serverPlayer.f_36096_;
            // Menus become null here; the game resets them to the inventory menu.
            serverPlayer.f_36096_ = null;
            menu.m_6877_(serverPlayer);
        }
        f_36096_ = null;
        Minecraft.m_91087_().m_91152_(null);
    }
}
