// Stand-in example for Minecraft's server Main: loads Pagophobia, runs a server with one player for a while, stops it.
package net.minecraft.server;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ModLoader;

/** Usage: Main [ticks] (default 700). The mod's log lines go to slf4j-simple; the player's messages are printed. */
public class Main {
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 700;
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer().start();
        ServerPlayer player = server.login("Player");
        for (int i = 0; i < ticks; i++) server.tick();
        server.stop();
        System.out.println("--- " + ticks + " ticks run; " + player.m_7755_().getString() + " was sent:");
        for (Component c : player.chat) System.out.println("[chat] " + c.getString());
        for (Component c : player.actionBar) System.out.println("[action bar] " + c.getString());
        System.out.println("[sounds] " + player.sounds.size());
    }
}
