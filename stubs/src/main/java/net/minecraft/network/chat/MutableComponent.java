// Stand-in for Minecraft's MutableComponent: only what Pagophobia calls (text, style, appended parts).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

/**
 * Holds literal text or a translation key, a style and appended parts, which getString joins in
 * order.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String translationKey;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String translationKey) {
        this.text = text;
        this.translationKey = translationKey;
    }

    /** Host: the text of this part alone (the key for translatable text). */
    public String ownText() { return text != null ? text : translationKey; }

    /** Appends a part. */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    /** Appends literal text. */
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    /** Applies a colour or format. */
    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; }

    /** Changes the style. */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(ownText());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public Style style() { return style; }
    @Override public List<Component> siblings() { return siblings; }

    @Override public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, translationKey);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent m && Objects.equals(m.text, text)
                && Objects.equals(m.translationKey, translationKey) && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, translationKey, style, siblings); }
    /**
     * Gives only the plain text, where the game's toString also shows style and siblings.
     */
    @Override public String toString() { return getString(); }
}
