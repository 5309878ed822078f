// Stand-in for Minecraft's Util: only what Pagophobia calls (the platform that opens a link, recorded).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class Util {
    /** Host: every link the mod asked the platform to open, in order. */
    public static final List<String> OPENED_URIS = new ArrayList<>();

    private Util() {}

    public static OS m_137581_() { return OS.UNKNOWN; }

    public enum OS {
        UNKNOWN;

        /** Open a link: recorded, nothing is opened. */
        public void m_137646_(String uri) { OPENED_URIS.add(uri); }
    }
}
