package vinn.tekk.pagophobia.content.containers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.network.ATMCashOutPacket;

public class ATMTerminalScreen extends AbstractContainerScreen<ATMTerminalMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/gui/atm_terminal.png");
    private Button cashOutButton;

    public ATMTerminalScreen(ATMTerminalMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        this.f_97726_ = 176;
        this.f_97727_ = 222;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // This is the same centring as m_7286_, so the button moves with the background.
        int leftPos = (this.f_96543_ - this.f_97726_) / 2;
        int topPos = (this.f_96544_ - this.f_97727_) / 2;

        // Add CASH OUT button centered with Y=106
        this.cashOutButton = this.m_142416_(Button.m_253074_(
                Component.m_237113_("CASH OUT"),
                button -> {
                    // Ask the server to cash out
                    BlockPos pos = this.f_97732_.getBlockPos();
                    if (pos != BlockPos.f_121853_) {
                        ModNetwork.INSTANCE.sendToServer(new ATMCashOutPacket(pos));
                    }
                    // This lasts only until the next render, because m_88315_ reassigns f_93623_
                    // every frame.
                    button.f_93623_ = false; // Disable button after clicking
                }
        ).m_252987_(leftPos + 48, topPos + 106, 80, 20).m_253136_()); // Y=106, centered
    }

    @Override
    protected void m_7286_(GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        // Render background texture
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // Draws the whole 176x222 region starting at texture origin (0, 0), matching f_97726_ and
        // f_97727_.
        pGuiGraphics.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 176, 222);

        // Render custom GUI components
        this.renderHeader(pGuiGraphics, x, y);
        this.renderTotal(pGuiGraphics, x, y);
    }

    private void renderHeader(GuiGraphics pGuiGraphics, int x, int y) {
        // Left-aligned header - CLOSE TO TOP
        int leftEdge = 8;

        // Status line - starts at Y=26
        String status = "";
        // Both branches below overwrite these starting values.
        int statusColor = 0xFFFFFF;

        if (this.f_97732_.isPowered()) {
            status = "> STATUS: ONLINE";
            statusColor = 0x33FF33; // Green
        } else {
            status = "> STATUS: NO POWER";
            statusColor = 0xFF0000; // Red
        }

        // Render status at line 1 (Y=26)
        pGuiGraphics.m_280056_(this.f_96547_, status, x + leftEdge, y + 26, statusColor, false);

        // Connected rigs info - line 2 (Y=38)
        int connectedRigs = this.f_97732_.getConnectedRigs();
        String rigsText = "Connected Rigs: " + connectedRigs;
        int rigsColor = 0x888888; // Gray
        pGuiGraphics.m_280056_(this.f_96547_, rigsText, x + leftEdge, y + 38, rigsColor, false);

        // Total hash rate - line 3 (Y=50)
        int totalHashRate = this.f_97732_.getTotalHashRate();
        String hashText = "Total Hash Rate: " + totalHashRate + " MH/s";
        int hashColor = 0x33FF33; // Green
        pGuiGraphics.m_280056_(this.f_96547_, hashText, x + leftEdge, y + 50, hashColor, false);
    }

    private void renderTotal(GuiGraphics pGuiGraphics, int x, int y) {
        // Total display - centered above the button
        int totalEmeralds = this.f_97732_.getTotalEmeralds();
        String totalText = "TOTAL: " + totalEmeralds + " EMERALDS";
        // Zero and negative totals both render grey.
        int totalColor = totalEmeralds > 0 ? 0x33FF33 : 0x555555;

        // Position right above the cash out button - Y=80
        int totalY = y + 80;

        // Background for total section
        pGuiGraphics.m_280509_(x + 8, totalY, x + 168, totalY + 16, 0xFF0A0A0A);
        pGuiGraphics.m_280509_(x + 8, totalY, x + 169, totalY + 1, 0xFF33FF33); // Green top line
        pGuiGraphics.m_280509_(x + 8, totalY + 15, x + 168, totalY + 16, 0xFF1A1A1A); // Dark bottom line

        // Center the total text horizontally
        int textWidth = this.f_96547_.m_92895_(totalText);
        // 88 is half of the 176 panel width. For example, a 100 px string starts at x + 38.
        int textX = x + 88 - textWidth / 2;
        pGuiGraphics.m_280056_(this.f_96547_, totalText, textX, totalY + 4, totalColor, false);
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(pGuiGraphics);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        this.m_280072_(pGuiGraphics, pMouseX, pMouseY);

        // Update button state based on power and emeralds
        if (this.cashOutButton != null) {
            // Recomputed on every render, so the button is active exactly when the synced data
            // says powered with more than 0 emeralds.
            this.cashOutButton.f_93623_ = this.f_97732_.isPowered() && this.f_97732_.getTotalEmeralds() > 0;
        }
    }

    @Override
    protected void m_280003_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
        // Override to disable default label rendering since we have custom text
    }
}
