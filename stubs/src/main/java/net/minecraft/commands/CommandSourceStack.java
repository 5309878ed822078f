// Stand-in for Minecraft's CommandSourceStack: who runs a command, its permission level, and what it was sent.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    /** Host: every success message sent to this source, in order. */
    public final List<Component> successes = new ArrayList<>();
    /** Host: every failure message sent to this source, in order. */
    public final List<Component> failures = new ArrayList<>();

    /** Host: a source for the entity (null for the server console) with a permission level 0-4. */
    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** sendSuccess: to the player's chat (or the console). */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Component c = message.get();
        successes.add(c);
        deliver(c);
    }

    /** sendFailure: to the player's chat (or the console). */
    public void m_81352_(Component message) {
        failures.add(message);
        deliver(message);
    }

    private void deliver(Component c) {
        if (entity instanceof ServerPlayer p) p.m_213846_(c);
        else System.out.println("[Server] " + c.getString());
    }
}
