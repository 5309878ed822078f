/*
 * Draws the generator menu on the client as a 176×166 textured panel centred on screen, with a
 * fuel gauge, a framed fuel slot and a status and power line drawn over it. Fuel and its maximum
 * come from getFuel and getMaxFuel, which are data indices 0 and 1. Output, the running flag and
 * load are read straight from data indices 2, 3 and 4.
 */
package vinn.tekk.pagophobia.content.containers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GeneratorScreen extends AbstractContainerScreen<GeneratorMenu> {
    private static final ResourceLocation TEXTURE = 
            ResourceLocation.fromNamespaceAndPath("pagophobia", "textures/gui/generator.png");
    
    public GeneratorScreen(GeneratorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Shader, full-white tint and texture are set before the panel is drawn from TEXTURE.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        
        // This centres the panel. With f_96543_ at 400, the left edge is (400 − 176) / 2 = 112.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;
        
        // Draws the whole 176×166 texture region from its top-left corner at one-to-one scale.
        guiGraphics.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, f_97726_, f_97727_, 176, 166);
        
        // The gauge, slot frame and text are drawn after the panel so they appear on top of it.
        renderFuelGauge(guiGraphics, x, y);
        renderFuelSlot(guiGraphics, x, y);
        renderPowerInfo(guiGraphics, x, y);
    }
    
    private void renderFuelGauge(GuiGraphics guiGraphics, int x, int y) {
        int fuel = f_97732_.getFuel();
        int maxFuel = f_97732_.getMaxFuel();
        // No gauge is drawn while the maximum is zero or less, which also avoids dividing by it.
        if (maxFuel <= 0) return;
        
        int gaugeX = x + 45;
        int gaugeY = y + 38;
        
        // A dark 86×14 background comes first, then four one-pixel border lines over its edges.
        guiGraphics.m_280509_(gaugeX, gaugeY, gaugeX + 86, gaugeY + 14, 0xFF0A0A0A);
        
        guiGraphics.m_280509_(gaugeX, gaugeY, gaugeX + 87, gaugeY + 1, 0xFF2A2A2A);
        guiGraphics.m_280509_(gaugeX, gaugeY, gaugeX + 1, gaugeY + 14, 0xFF2A2A2A);
        guiGraphics.m_280509_(gaugeX + 85, gaugeY, gaugeX + 86, gaugeY + 14, 0xFF2A2A2A);
        guiGraphics.m_280509_(gaugeX, gaugeY + 13, gaugeX + 86, gaugeY + 14, 0xFF2A2A2A);
        
        // The fill scales to the 84-pixel interior between the borders, so 500 of 1000 fills 42
        // pixels. The result is truncated, so 1 of 1000 gives 0 and no fill is drawn.
        int fillWidth = (int) ((float) fuel / maxFuel * 84);
        if (fillWidth > 0) {
            guiGraphics.m_280509_(gaugeX + 1, gaugeY + 1, gaugeX + 1 + fillWidth, gaugeY + 13, 0xFFFF6600);
        }
        
        String text = "Fuel: " + fuel + "/" + maxFuel;
        // The text is centred on gaugeX + 43, the gauge's midpoint, by subtracting half its width.
        guiGraphics.m_280056_(f_96547_, text, gaugeX + 43 - f_96547_.m_92895_(text) / 2, gaugeY + 3, 0xFFFFFF, true);
    }
    
    private void renderFuelSlot(GuiGraphics guiGraphics, int x, int y) {
        // Uses the same (79, 58) offset as the fuel slot in GeneratorMenu.
        int slotX = x + 79;
        int slotY = y + 58;
        
        guiGraphics.m_280509_(slotX, slotY, slotX + 18, slotY + 1, 0xFF2A2A2A);
        guiGraphics.m_280509_(slotX, slotY, slotX + 1, slotY + 18, 0xFF2A2A2A);
        guiGraphics.m_280509_(slotX + 17, slotY, slotX + 18, slotY + 18, 0xFF2A2A2A);
        guiGraphics.m_280509_(slotX, slotY + 17, slotX + 18, slotY + 18, 0xFF2A2A2A);
        
        guiGraphics.m_280509_(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF0A0A0A);
    }
    
    private void renderPowerInfo(GuiGraphics guiGraphics, int x, int y) {
        int currentOutput = f_97732_.getData().m_6413_(2);
        int isRunning = f_97732_.getData().m_6413_(3);
        int load = f_97732_.getData().m_6413_(4);
        
        // Only the exact value 1 counts as running, and the § codes colour the status word.
        boolean running = isRunning == 1;
        String status = running ? "§aRUNNING" : "§cIDLE";
        guiGraphics.m_280056_(f_96547_, "Status: " + status, x + 8, y + 26, 0xFFFFFF, false);
        
        // Shows the load over the current output.
        String power = "Power: " + load + "/" + currentOutput + " kW";
        guiGraphics.m_280056_(f_96547_, power, x + 100, y + 26, 0xFFFFFF, false);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The call before super draws beneath the menu contents, and the one after draws on top of
        // them.
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }
}
