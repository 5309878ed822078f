package vinn.tekk.pagophobia.commands;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import vinn.tekk.pagophobia.content.dialogue.DialogueRegistry;
import vinn.tekk.pagophobia.server.dialogue.KaeldTriggers;

/**
 * /pagophobia command for testing Dr. Kaeld's dialogue.
 *
 * Usage:
 *   /pagophobia dialogue <trigger> - Play the lines of a dialogue trigger to yourself
 *   /pagophobia dialogue reset     - Reset the join timers and the dialogue queue
 */
public class PagophobiaCommand {

    /**
     * Registers the /pagophobia command tree.
     * Called from ModCommands during server command registration.
     *
     * @param dispatcher The command dispatcher to register with
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /pagophobia dialogue ...
        LiteralArgumentBuilder<CommandSourceStack> dialogue = Commands.m_82127_("dialogue");

        // /pagophobia dialogue reset
        dialogue.then(Commands.m_82127_("reset")
            .executes(PagophobiaCommand::resetDialogue));

        // /pagophobia dialogue <trigger>
        for (DialogueRegistry.Trigger trigger : DialogueRegistry.Trigger.values()) {
            dialogue.then(Commands.m_82127_(trigger.name().toLowerCase(Locale.ROOT))
                .executes(context -> playDialogue(context, trigger)));
        }

        // Main command node - requires permission level 2
        dispatcher.register(Commands.m_82127_("pagophobia")
            .requires(source -> source.m_6761_(2)) // Requires permission level 2
            .then(dialogue));
    }

    /**
     * Sends Dr. Kaeld's lines of a trigger, and the player's response where there is one.
     */
    private static int playDialogue(CommandContext<CommandSourceStack> context, DialogueRegistry.Trigger trigger) {
        ServerPlayer player = getPlayer(context);
        if (player == null) return 0;

        for (Component line : DialogueRegistry.getKaeldComponents(trigger)) {
            player.m_213846_(line);
        }
        Component response = DialogueRegistry.getPlayerResponseComponent(trigger, player);
        if (response != null) {
            player.m_213846_(response);
        }
        return 1;
    }

    /**
     * Clears the join timers and the queued dialogue lines.
     */
    private static int resetDialogue(CommandContext<CommandSourceStack> context) {
        KaeldTriggers.resetAll();
        context.getSource().m_288197_(
            () -> Component.m_237113_("§aDialogue timers and queue reset."),
            true
        );
        return 1;
    }

    /**
     * Gets the player from the command context.
     */
    private static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context) {
        try {
            return context.getSource().m_81375_();
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cMust be a player to use this command."));
            return null;
        }
    }
}
