/*
 * Client screen for the crypto rig that draws a 176 by 166 background, then text and a progress
 * bar built from CryptoRigMenu's synced getters. The background pass computes the centred origin
 * once and hands it to four helpers. Each helper draws at a fixed offset from it: status at y+26,
 * bar at y+42, emeralds at y+60 and power at y+72. The default labels are suppressed, so these
 * helpers supply all the custom text.
 */
package vinn.tekk.pagophobia.content.containers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CryptoRigScreen extends AbstractContainerScreen<CryptoRigMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/gui/crypto_rig.png");

    public CryptoRigScreen(CryptoRigMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        // Render background texture
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // The panel is centred by halving the spare space; with f_96543_ at 480, the origin x is
        // (480 - 176) / 2 = 152.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // The last two arguments give the texture size, which matches the panel size, so the whole
        // image maps 1:1.
        pGuiGraphics.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 176, 166);

        // Render custom GUI components
        this.renderStatus(pGuiGraphics, x, y);
        this.renderProgressBar(pGuiGraphics, x, y);
        this.renderEmeraldCount(pGuiGraphics, x, y);
        this.renderPowerInfo(pGuiGraphics, x, y);
    }

    private void renderStatus(GuiGraphics pGuiGraphics, int x, int y) {
        // Status line
        String status = "";
        int statusColor = 0xFFFFFF;

        // Order matters. MINING wins even when supply is below demand, and LOW POWER needs power
        // present but short. NO POWER covers any unpowered state, which leaves IDLE for a powered
        // rig with enough supply that is not mining.
        if (this.f_97732_.isMining()) {
            status = "> STATUS: MINING";
            statusColor = 0x33FF33; // Green
        } else if (this.f_97732_.isPowered() && this.f_97732_.getSuppliedPower() < this.f_97732_.getRequiredPower()) {
            status = "> STATUS: LOW POWER";
            statusColor = 0xFFFF00; // Yellow
        } else if (!this.f_97732_.isPowered()) {
            status = "> STATUS: NO POWER";
            statusColor = 0xFF0000; // Red
        } else {
            status = "> STATUS: IDLE";
            statusColor = 0x888888; // Gray
        }

        // Status at the top position
        pGuiGraphics.m_280056_(this.f_96547_, status, x + 8, y + 26, statusColor, false);
    }

    private void renderProgressBar(GuiGraphics pGuiGraphics, int x, int y) {
        // Progress bar coordinates
        int barX = x + 8;
        int barY = y + 42;
        int barWidth = 160;
        int barHeight = 12;

        // Progress synced from the block entity
        float progress = this.f_97732_.getProgressFraction();

        // Progress bar background
        pGuiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF0A0A0A);
        // The four 1-pixel borders are drawn over the dark fill, leaving an inner area of barWidth
        // - 2 by barHeight - 2.
        pGuiGraphics.m_280509_(barX, barY, barX + barWidth + 1, barY + 1, 0xFF2A2A2A); // Top
        pGuiGraphics.m_280509_(barX, barY, barX + 1, barY + barHeight, 0xFF2A2A2A); // Left
        pGuiGraphics.m_280509_(barX + barWidth - 1, barY, barX + barWidth, barY + barHeight, 0xFF2A2A2A); // Right
        pGuiGraphics.m_280509_(barX, barY + barHeight - 1, barX + barWidth, barY + barHeight, 0xFF2A2A2A); // Bottom

        // Progress fill
        int fillWidth = (int)((barWidth - 2) * progress);
        if (fillWidth > 0) {
            pGuiGraphics.m_280509_(barX + 1, barY + 1, barX + 1 + fillWidth, barY + barHeight - 1, 0xFF33FF33);
        }

        // Progress percentage text - centered
        String progressText = String.format("%.0f%%", progress * 100);
        int textWidth = this.f_96547_.m_92895_(progressText);
        // The text is centred on x + 88, half of the 176-pixel width, and drawn with a shadow over
        // the bar.
        int progressX = x + 88 - textWidth / 2;
        pGuiGraphics.m_280056_(this.f_96547_, progressText, progressX, barY + 3, 0xFFFFFF, true);
    }

    private void renderEmeraldCount(GuiGraphics pGuiGraphics, int x, int y) {
        // Emerald count below the progress bar
        int storedEmeralds = this.f_97732_.getStoredEmeralds();
        String emeraldText = "Emeralds: " + storedEmeralds;

        pGuiGraphics.m_280056_(this.f_96547_, emeraldText, x + 8, y + 60, 0x33FF33, false);
    }

    private void renderPowerInfo(GuiGraphics pGuiGraphics, int x, int y) {
        // Power info below the emerald count
        String powerText = "Power: " + this.f_97732_.getSuppliedPower() + "/" + this.f_97732_.getRequiredPower() + " kW";
        // Green when supply meets or exceeds demand, so 0/0 kW shows green; red only when supply
        // falls short.
        int powerColor = this.f_97732_.getSuppliedPower() >= this.f_97732_.getRequiredPower() ? 0x33FF33 : 0xFF4444;

        pGuiGraphics.m_280056_(this.f_96547_, powerText, x + 8, y + 72, powerColor, false);
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(pGuiGraphics);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        // Call order sets the layering: m_280273_ first, the parent render next, and m_280072_
        // last, on top.
        this.m_280072_(pGuiGraphics, pMouseX, pMouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        // Override to disable default label rendering since we have custom text
    }
}
