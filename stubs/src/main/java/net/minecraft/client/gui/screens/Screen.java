// Stand-in for Minecraft's Screen: title, size, font, widgets; init runs when the screen is opened (no rendering).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public class Screen implements Renderable {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Host (the game's init(Minecraft, int, int)): sets size and font, clears the widgets, runs init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** render: draws the widgets. */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: no background is drawn here. */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    /** onClose: back to no screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** Host (the game's removed): called when another screen replaces this one. */
    public void removed() {
    }

    /** Host: the first button whose message text (formatting codes removed) contains the given text, or null. */
    public Button button(String text) {
        for (AbstractWidget widget : widgets) {
            if (widget instanceof Button b && b.message().getString().replaceAll("\u00a7.", "").contains(text)) return b;
        }
        return null;
    }
}
