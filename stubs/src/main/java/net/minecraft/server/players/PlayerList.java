// Stand-in for Minecraft's PlayerList: the logged-in players, by UUID.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public PlayerList(MinecraftServer server) { }

    /** getPlayers (a copy, in login order) */
    public List<ServerPlayer> m_11314_() { return new ArrayList<>(players.values()); }

    /** getPlayer by UUID, or null */
    public ServerPlayer m_11259_(UUID uuid) { return players.get(uuid); }

    /** getPlayerCount */
    public int m_11309_() { return players.size(); }

    /** Host: adds a logged-in player. */
    public void add(ServerPlayer player) { players.put(player.m_20148_(), player); }

    /** Host: removes a player. */
    public void remove(ServerPlayer player) { players.remove(player.m_20148_()); }
}
