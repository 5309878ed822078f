// Stand-in for Brigadier's CommandDispatcher: keeps the registered command trees, parses and runs a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** Registers a command tree; a second tree with the same first word replaces the first, as its root node. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    /**
     * Parses the line (a leading '/' is skipped; words split on spaces) and runs the command of the last node.
     * Throws for an unknown word, an argument that does not parse or is out of range, or an incomplete line.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.startsWith("/") ? input.substring(1) : input;
        List<ArgumentBuilder<S, ?>> children = new ArrayList<>(roots.values());
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        int pos = 0;
        while (pos < line.length()) {
            int end = line.indexOf(' ', pos);
            if (end < 0) end = line.length();
            String word = line.substring(pos, end);
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException argError = null;
            for (ArgumentBuilder<S, ?> c : children) {
                if (!c.canUse(source)) continue;
                if (c instanceof LiteralArgumentBuilder<?> lit && lit.getLiteral().equals(word)) {
                    next = c;
                    break;
                }
            }
            if (next == null) {
                for (ArgumentBuilder<S, ?> c : children) {
                    if (!c.canUse(source) || !(c instanceof RequiredArgumentBuilder<?, ?> req)) continue;
                    try {
                        args.put(req.getName(), req.getType().parse(word));
                        next = c;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argError == null) argError = new CommandSyntaxException(e.getRawMessage(), line, pos);
                    }
                }
            }
            if (next == null) {
                if (argError != null) throw argError;
                throw new CommandSyntaxException(node == null ? UNKNOWN : "Incorrect argument for command", line, end);
            }
            node = next;
            children = node.getArguments();
            pos = end + 1;
            while (pos < line.length() && line.charAt(pos) == ' ') pos++;
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN, line, line.length());
        }
        return node.getCommand().run(new CommandContext<>(source, line, Collections.unmodifiableMap(args)));
    }
}
