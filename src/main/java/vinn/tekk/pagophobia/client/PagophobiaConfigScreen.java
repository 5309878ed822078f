/*
 * Screen of fixed text that points the player at config file paths, plus one button leading back
 * to the caller's screen. The constructor stores that screen in lastScreen, and both the button
 * callback and the m_7379_ override pass it to f_96541_.m_91152_.
 */
package vinn.tekk.pagophobia.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple info screen telling the player that config files exist.
 */
public class PagophobiaConfigScreen extends Screen {

    /**
     * Kept so that both exit paths can pass it back to f_96541_.m_91152_.
     */
    private final Screen lastScreen;

    public PagophobiaConfigScreen(Screen lastScreen) {
        super(Component.m_237113_("Pagophobia - Config"));
        this.lastScreen = lastScreen;
    }

    /**
     * The text lines are issued after m_280273_ and the superclass call, so they come last in each
     * pass.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        int cx = this.f_96543_ / 2;
        // For example, with f_96544_ of 240, startY is 70 and the last line sits at 214.
        int startY = this.f_96544_ / 4 + 10;

        guiGraphics.m_280137_(f_96547_,
                "§6Pagophobia Configuration", cx, startY, 0xFFFFFF);

        guiGraphics.m_280137_(f_96547_,
                "§7Config files are located at:", cx, startY + 22, 0xAAAAAA);

        // These paths are literals and are not read from the config, so renaming a file means
        // editing them here.
        guiGraphics.m_280137_(f_96547_,
                "§fconfig/pagophobia-configs/pagophobia-common.toml", cx, startY + 36, 0xFFFFFF);
        guiGraphics.m_280137_(f_96547_,
                "§fpagophobia-configs/pagophobia-client.toml", cx, startY + 48, 0xFFFFFF);

        guiGraphics.m_280137_(f_96547_, "", cx, startY + 62, 0xFFFFFF);

        // Rows step 14 apart from here on. The final row at startY + 144 ends 16 above buttonY in
        // m_7856_, so adding rows needs buttonY moved.
        guiGraphics.m_280137_(f_96547_,
                "§7Edit these files to configure:", cx, startY + 74, 0xAAAAAA);
        guiGraphics.m_280137_(f_96547_,
                "§8• Generator sound effects", cx, startY + 88, 0x888888);
        guiGraphics.m_280137_(f_96547_,
                "§8• Storm frequency & duration", cx, startY + 102, 0x888888);
        guiGraphics.m_280137_(f_96547_,
                "§8• Overlay style", cx, startY + 116, 0x888888);
        guiGraphics.m_280137_(f_96547_,
                "§8• And more...", cx, startY + 130, 0x888888);

        guiGraphics.m_280137_(f_96547_,
                "§9§lProper config screen pending.", cx, startY + 144, 0x888888);
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int buttonY = this.f_96544_ / 4 + 170;

        // The button is 200 wide and starts at cx - 100, so it is centered on the same cx as the
        // text.
        this.m_142416_(
                Button.m_253074_(
                        Component.m_237113_("§aFine, I'll edit them manually..."),
                        button -> {
                            assert f_96541_ != null;
                            f_96541_.m_91152_(lastScreen);
                        }
                ).m_252987_(cx - 100, buttonY, 200, 20).m_253136_()
        );
    }

    @Override
    public void m_7379_() {
        // Same target as the button callback.
        f_96541_.m_91152_(lastScreen);
    }
}
