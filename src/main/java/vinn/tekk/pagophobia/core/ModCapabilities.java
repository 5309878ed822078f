package vinn.tekk.pagophobia.core;

/** Capability registration hook (currently a no-op). */
public class ModCapabilities {

    /**
     * Empty body: calling it registers nothing.
     */
    public static void register() {
    }
}
