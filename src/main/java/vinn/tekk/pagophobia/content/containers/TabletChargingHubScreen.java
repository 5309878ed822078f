/*
 * Draws the charging hub's panel: a centered 176x166 texture, a battery bar, a one-line status and
 * two buttons, Insert and Retrieve, that send a TabletPacket with the hub's block position to the
 * server. Everything shown is read from f_97732_, including hasTablet, battery, maximum, charge
 * speed and the charging flag. The buttons' f_93623_ flags are recomputed from hasTablet at build
 * time and on every render, so one button's flag is always the opposite of the other's. The bar
 * and status are drawn in m_7286_ after the background texture, so they sit on top of it.
 */
package vinn.tekk.pagophobia.content.containers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.network.TabletPacket;

public class TabletChargingHubScreen extends AbstractContainerScreen<TabletChargingHubMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pagophobia",
            "textures/gui/charging_hub.png");

    private Button insertButton;
    private Button retrieveButton;

    public TabletChargingHubScreen(TabletChargingHubMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 176 and 166 are the same dimensions the background texture is drawn with, and both
        // layout methods center the panel with them; e.g. a 400-wide screen gives x = (400 - 176)
        // / 2 = 112.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        insertButton = this.m_142416_(Button.m_253074_(
                Component.m_237113_("Insert"),
                button -> {
                    // The position is read when the button is clicked, not when it is built.
                    var pos = f_97732_.getBlockPos();
                    // This compares object references, so sending is skipped only when getBlockPos
                    // returns the BlockPos.f_121853_ constant itself.
                    if (pos != net.minecraft.core.BlockPos.f_121853_) {
                        ModNetwork.INSTANCE.sendToServer(new TabletPacket(pos, TabletPacket.Action.INSERT));
                    }
                })
                .m_252987_(x + 10, y + 60, 70, 20)
                .m_253136_());

        retrieveButton = this.m_142416_(Button.m_253074_(
                Component.m_237113_("Retrieve"),
                button -> {
                    var pos = f_97732_.getBlockPos();
                    if (pos != net.minecraft.core.BlockPos.f_121853_) {
                        ModNetwork.INSTANCE.sendToServer(new TabletPacket(pos, TabletPacket.Action.RETRIEVE));
                    }
                })
                .m_252987_(x + 96, y + 60, 70, 20)
                .m_253136_());

        // Sets the flags once here so the buttons match the state before the first render call.
        updateButtons();
    }

    private void updateButtons() {
        // The null checks let this run safely even before the buttons have been assigned.
        if (insertButton != null) {
            insertButton.f_93623_ = !f_97732_.hasTablet();
        }
        if (retrieveButton != null) {
            retrieveButton.f_93623_ = f_97732_.hasTablet();
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;
        guiGraphics.m_280163_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_, 176, 166);

        renderBatteryBar(guiGraphics, x, y);
        renderTabletStatus(guiGraphics, x, y);
    }

    private void renderBatteryBar(GuiGraphics guiGraphics, int x, int y) {
        int battery = f_97732_.getBattery();
        int maxBattery = f_97732_.getMaxBattery();

        // A non-positive maximum gives no meaningful ratio, so neither the bar nor its percentage
        // text is drawn.
        if (maxBattery <= 0)
            return;

        // Dark background
        guiGraphics.m_280509_(x + 8, y + 26, x + 168, y + 42, 0xFF0A0A0A);

        // Border color
        guiGraphics.m_280509_(x + 8, y + 26, x + 169, y + 27, 0xFF2A2A2A);
        guiGraphics.m_280509_(x + 8, y + 26, x + 9, y + 42, 0xFF2A2A2A);
        guiGraphics.m_280509_(x + 167, y + 26, x + 168, y + 42, 0xFF2A2A2A);
        guiGraphics.m_280509_(x + 8, y + 41, x + 168, y + 42, 0xFF2A2A2A);

        // Fill
        float percent = (float) battery / maxBattery;
        // 158 is the inner width between the left border column at x+8 and the right one at x+167;
        // e.g. battery 40 of 100 gives 0.4 and a 63-pixel fill.
        int fillWidth = (int) (158 * percent);

        if (fillWidth > 0) {
            int color;
            // The thresholds compare the raw battery value, not the ratio; e.g. 60 draws green, 30
            // yellow and 10 red.
            if (battery > 50)
                color = 0xFF33FF33;
            else if (battery > 15)
                color = 0xFFFFFF00;
            else
                color = 0xFFFF0000;
            guiGraphics.m_280509_(x + 9, y + 27, x + 9 + fillWidth, y + 41, color);
        }

        // Text
        String text = battery + "%";
        // Subtracting half the text width centers the label on x+88, the middle of the bar.
        guiGraphics.m_280056_(f_96547_, text, x + 88 - f_96547_.m_92895_(text) / 2, y + 30, 0xFFFFFF, true);
    }

    private void renderTabletStatus(GuiGraphics guiGraphics, int x, int y) {
        boolean hasDevice = f_97732_.hasTablet();
        boolean hasPower = f_97732_.getChargeSpeed() > 0; // synced: charge rate is 0 without power (no block entity on the client)
        boolean isCharging = f_97732_.isCharging();
        int battery = f_97732_.getBattery();
        int maxBattery = f_97732_.getMaxBattery();

        String deviceName = "Device";
        // When getBlockEntity returns null, or the stored item is neither class, the generic
        // "Device" label is kept.
        if (f_97732_.getBlockEntity() != null) {
            var stored = f_97732_.getBlockEntity().getStoredTablet();
            if (stored.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
                deviceName = "Warmer";
            } else if (stored.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
                deviceName = "Tablet";
            }
        }

        String status;
        int color;

        // The order sets priority: a full battery reads "Fully Charged" even without power, and
        // "Waiting" shows only when powered but not charging.
        if (!hasDevice) {
            status = "No device inserted";
            color = 0x888888;
        } else if (battery >= maxBattery && maxBattery > 0) {
            status = deviceName + ": Fully Charged";
            color = 0x33FF33;
        } else if (!hasPower) {
            status = deviceName + ": No Power";
            color = 0xFF0000;
        } else if (isCharging) {
            status = deviceName + ": Charging";
            color = 0x33FF33;
        } else {
            status = deviceName + ": Waiting";
            color = 0xFFFF00;
        }

        // Status background
        guiGraphics.m_280509_(x + 8, y + 48, x + 168, y + 58, 0xFF0A0A0A);

        // The text starts two pixels below the top of the dark strip drawn at y+48 to y+58.
        guiGraphics.m_280056_(f_96547_, status, x + 12, y + 50, color, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);
        // Runs on every call, so the button flags follow hasTablet while the screen stays open.
        updateButtons();
    }

    /**
     * The empty body means this screen draws nothing from this method, replacing whatever the
     * superclass would draw there.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }
}
