// Stand-in for Minecraft's Component: only what Pagophobia calls (literal and translatable text with style).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** Literal text. */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    /** Translatable text; with no language loaded its text is the key. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

    /** The plain text of this and all appended parts (format codes in the text stay as they are). */
    String getString();

    /** The style of this part. */
    Style style();

    /** The parts appended to this one. */
    List<Component> siblings();

    /** A copy that can be changed (parts are shared). */
    MutableComponent m_6881_();
}
