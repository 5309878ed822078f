// Stand-in for Minecraft's Style: only what Pagophobia calls (colour, formats, click and hover events).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import net.minecraft.ChatFormatting;

/**
 * Holds only colour, formats and click and hover events, while Minecraft's Style also has
 * insertion text and a font.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class), null, null);

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, Set<ChatFormatting> formats, ClickEvent click, HoverEvent hover) {
        this.color = color;
        this.formats = formats;
        this.clickEvent = click;
        this.hoverEvent = hover;
    }

    /** With a colour or format added (RESET clears both). */
    public Style applyFormat(ChatFormatting f) {
        // RESET keeps the click and hover events here, while Minecraft's applyFormat returns EMPTY
        // and drops them.
        if (f == ChatFormatting.RESET) return new Style(null, EnumSet.noneOf(ChatFormatting.class), clickEvent, hoverEvent);
        if (f.isColor()) return new Style(f, formats, clickEvent, hoverEvent);
        Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(formats);
        s.add(f);
        return new Style(color, s, clickEvent, hoverEvent);
    }

    public Style m_131142_(ClickEvent e) { return new Style(color, formats, e, hoverEvent); }

    public Style m_131144_(HoverEvent e) { return new Style(color, formats, clickEvent, e); }

    /** Host: the colour, or null. */
    public ChatFormatting color() { return color; }
    /** Host: the click event, or null. */
    public ClickEvent clickEvent() { return clickEvent; }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Style s && s.color == color && s.formats.equals(formats)
                && Objects.equals(s.clickEvent, clickEvent) && Objects.equals(s.hoverEvent, hoverEvent);
    }
    @Override public int hashCode() { return Objects.hash(color, formats, clickEvent, hoverEvent); }
}
