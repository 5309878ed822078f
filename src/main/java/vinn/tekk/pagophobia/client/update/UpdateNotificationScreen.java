/*
 * Shows a full-screen notice that a newer version exists, listing both version strings, with one
 * button returning to the parent screen and one opening the mod's Modrinth version page. The
 * m_7856_ override computes a centred vertical layout, stores the Y positions in fields, adds both
 * buttons and plays a sound once. The m_88315_ override reads those fields, so it depends on
 * m_7856_ having run first. m_7379_ switches back to the parent.
 */
package vinn.tekk.pagophobia.client.update;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class UpdateNotificationScreen extends Screen {

    private final Screen parent;
    private final String latestVersion;
    private final String currentVersion;
    /**
     * Keeps the sound to one play even if m_7856_ runs again on this instance; the buttons added
     * there are not guarded by it.
     */
    private boolean soundPlayed = false;

    /**
     * Layout positions written by m_7856_ and read by m_88315_; they stay 0 until m_7856_ runs.
     */
    private int centerX;
    private int logoY;
    private int titleY;
    private int warningY;
    private int versionFrameTop;
    private int versionFrameBottom;
    private int buttonsY;

    private static final ResourceLocation LOGO = ResourceLocation.fromNamespaceAndPath("pagophobia", "logo.png");

    public UpdateNotificationScreen(Screen parent, String latestVersion, String currentVersion) {
        super(Component.m_237113_("Update Available"));
        this.parent = parent;
        this.latestVersion = latestVersion;
        this.currentVersion = currentVersion;
    }

    private void renderTiledBackground(GuiGraphics g, ResourceLocation texture, int size) {
        // The +1 covers a partial last tile; e.g. 427 / 16 = 26, plus 1 gives 27 tiles (432 px),
        // and an exact multiple draws one extra tile past the edge.
        int tilesX = (this.f_96543_ / size) + 1;
        int tilesY = (this.f_96544_ / size) + 1;
        for (int x = 0; x < tilesX; x++) {
            for (int y = 0; y < tilesY; y++) {
                g.m_280163_(texture, x * size, y * size, 0.0F, 0.0F, size, size, size, size);
            }
        }
    }

    @Override
    protected void m_7856_() {
        centerX = this.f_96543_ / 2;

        // Calculate vertical spacing to center everything
        int logoSize = 48;
        int titleHeight = this.f_96547_.f_92710_ + 4;
        int warningLineHeight = this.f_96547_.f_92710_ + 2;
        // Must match the three lines m_88315_ draws, which step by the same f_92710_ + 2.
        int warningLines = 3;
        int warningHeight = warningLines * warningLineHeight;
        int versionFrameHeight = 34;
        int buttonHeight = 20;
        int spacing = 16;

        int totalContentHeight = logoSize + spacing
                + titleHeight + spacing
                + warningHeight + spacing
                + versionFrameHeight + spacing
                + buttonHeight;

        // Splits the leftover f_96544_ evenly above and below; e.g. if f_92710_ were 9, the
        // content is 212, and 480 gives startY 134; content taller than f_96544_ makes it
        // negative.
        int startY = (this.f_96544_ - totalContentHeight) / 2;

        logoY = startY;
        titleY = logoY + logoSize + spacing;
        warningY = titleY + titleHeight + spacing;
        versionFrameTop = warningY + warningHeight + spacing;
        versionFrameBottom = versionFrameTop + versionFrameHeight;
        buttonsY = versionFrameBottom + spacing;

        int buttonWidth = 110;
        int buttonGap = 10;
        int buttonsTotalWidth = (buttonWidth * 2) + buttonGap;
        // The pair spans 230 px, so the first starts 115 px left of centre and the second 120 px
        // right of the first's start.
        int button1X = centerX - (buttonsTotalWidth / 2);
        int button2X = button1X + buttonWidth + buttonGap;

        // Continue button (red)
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("§cContinue"),
                        b -> this.f_96541_.m_91152_(parent))
                .m_252794_(button1X, buttonsY)
                .m_253046_(buttonWidth, buttonHeight)
                .m_253136_());

        // Open Modrinth button (green)
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("§aOpen Modrinth"),
                        b -> {
                            try {
                                // The version string from the checker is appended as-is; any
                                // exception from building or opening the link is discarded,
                                // leaving the screen unchanged.
                                String updateUrl = "https://modrinth.com/mod/pagophobia/version/" + latestVersion;
                                Util.m_137581_().m_137646_(updateUrl);
                            } catch (Exception ignored) {}
                        })
                .m_252794_(button2X, buttonsY)
                .m_253046_(buttonWidth, buttonHeight)
                .m_253136_());

        if (!soundPlayed && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.0F));
            soundPlayed = true;
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float delta) {
        // Tiled packed ice background
        ResourceLocation packedIce = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/block/packed_ice.png");
        renderTiledBackground(g, packedIce, 16);

        // Semi-transparent overlay
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);

        // Logo
        int logoSize = 48;
        g.m_280163_(LOGO, centerX - logoSize / 2, logoY, 0.0F, 0.0F, logoSize, logoSize, logoSize, logoSize);

        // Title
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§c⚠ §lPagophobia is Outdated!"),
                centerX, titleY, 0xFFFFFF);

        // Warning messages
        int warningLineY = warningY;
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§7You are running an §coutdated §7version of the mod."),
                centerX, warningLineY, 0xCCCCCC);
        // Same step as warningLineHeight in m_7856_, so the lines fill exactly the reserved block.
        warningLineY += this.f_96547_.f_92710_ + 2;
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§7Update now to get the §alatest improvements§7,"),
                centerX, warningLineY, 0xCCCCCC);
        warningLineY += this.f_96547_.f_92710_ + 2;
        g.m_280653_(this.f_96547_,
                Component.m_237113_("§7new §eevents§7, §ebug fixes§7, and more."),
                centerX, warningLineY, 0xCCCCCC);

        // Version frame
        int frameWidth = 240;
        // A 240 px frame centred on centerX; its height comes from the fields set in m_7856_.
        int frameX = centerX - frameWidth / 2;
        int frameColor = 0x40000000;
        int borderColor = 0x80FFFFFF;

        // Fill frame background
        g.m_280509_(frameX, versionFrameTop, frameX + frameWidth, versionFrameBottom, frameColor);

        // Draw borders
        g.m_280509_(frameX, versionFrameTop, frameX + frameWidth, versionFrameTop + 1, borderColor);  // Top
        g.m_280509_(frameX, versionFrameBottom - 1, frameX + frameWidth, versionFrameBottom, borderColor);  // Bottom
        g.m_280509_(frameX, versionFrameTop, frameX + 1, versionFrameBottom, borderColor);  // Left
        g.m_280509_(frameX + frameWidth - 1, versionFrameTop, frameX + frameWidth, versionFrameBottom, borderColor);  // Right

        // Labels are inset 12 px, and values sit in a column 80 px further right.
        int versionTextX = frameX + 12;
        int versionTextY = versionFrameTop + 6;

        // Current version
        g.m_280488_(this.f_96547_, "§7Your version:", versionTextX, versionTextY, 0xAAAAAA);
        g.m_280488_(this.f_96547_, "§c" + currentVersion, versionTextX + 80, versionTextY, 0xFFFFFF);

        // Two rows, starting 6 px and 20 px below the top, fit inside the 34 px frame.
        versionTextY += 14;

        // Latest version
        g.m_280488_(this.f_96547_, "§7Latest:", versionTextX, versionTextY, 0xAAAAAA);
        g.m_280488_(this.f_96547_, "§a" + latestVersion, versionTextX + 80, versionTextY, 0x55FF55);

        // Called last so the buttons added in m_7856_ are drawn over the background, text and
        // frame.
        super.m_88315_(g, mouseX, mouseY, delta);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }
}
