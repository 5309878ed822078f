// Stand-in for Minecraft's GameRenderer: only what Pagophobia calls (no rendering).
package net.minecraft.client.renderer;

public class GameRenderer {
    /** The position-texture shader; there are no shaders here, so none. */
    public static ShaderInstance m_172817_() {
        return null;
    }
}
