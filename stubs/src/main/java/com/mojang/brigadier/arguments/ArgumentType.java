// Stand-in for Brigadier's ArgumentType: parses one argument word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * This stub parses a whole word, unlike Brigadier, which reads from a StringReader.
 */
public interface ArgumentType<T> {
    /** Parses the given word; throws for a malformed or out-of-range one. */
    T parse(String word) throws CommandSyntaxException;
}
