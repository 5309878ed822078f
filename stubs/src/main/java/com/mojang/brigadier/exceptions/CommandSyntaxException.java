// Stand-in for Brigadier's CommandSyntaxException: the error of an unknown, incomplete or out-of-range command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    /**
     * Brigadier has no String-only constructor; it takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** The message without the position. */
    public String getRawMessage() { return super.getMessage(); }

    /** The message with the place in the line where it went wrong, like "... at position 5: hcon <--[HERE]". */
    @Override
    public String getMessage() {
        String m = super.getMessage();
        if (input == null || cursor < 0) return m;
        int c = Math.min(cursor, input.length());
        return m + " at position " + c + ": " + (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
