// Stand-in for Minecraft's Font: line height and a plain text width (6 pixels a character, § codes skipped).
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9; // lineHeight

    /** width: formatting codes (§ and the next character) take no room. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            if (Character.isLowSurrogate(c)) continue;
            width += 6;
        }
        return width;
    }
}
