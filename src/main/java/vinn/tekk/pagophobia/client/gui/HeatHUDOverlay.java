/*
 * Draws a body-temperature HUD on the client once per frame, after the hotbar layer. It reads the
 * player's heat capability, eases the shared static displayTemp toward that reading, and hands the
 * eased value to up to three renderers. The configured style decides whether a faint full-screen
 * tint and a status text line are drawn. The labelled bar with its numeric reading is drawn
 * whenever the HUD is enabled.
 */
package vinn.tekk.pagophobia.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class HeatHUDOverlay {
    
    /**
     * Shared across frames and never reset here, so after a respawn or world change it glides from
     * its last value rather than jumping; it starts at 37.
     */
    private static float displayTemp = 37.0f;
    /**
     * These constants only drive the tint; the text and bar chains use their own literal 25 and
     * 44, so changing a constant does not move those bands.
     */
    private static final float FREEZING_OVERLAY_THRESHOLD = 25.0f;
    private static final float OVERHEATING_OVERLAY_THRESHOLD = 44.0f;
    
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Posted once per HUD layer: draw once a frame, after the hotbar
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!PagophobiaConfig.showHeatHUDValue) return;
        
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;
        
        player.getCapability(BodyHeatCapability.BODY_HEAT).ifPresent(bodyHeat -> {
            float temp = bodyHeat.getTemperature();
            
            // Smooth transition for temperature display
            displayTemp += (temp - displayTemp) * 0.1f;
            float smoothTemp = displayTemp;
            
            String style = PagophobiaConfig.heatOverlayStyleValue;
            // Matching is exact and case-sensitive; any other style value shows neither tint nor
            // text, while the bar below is still drawn.
            boolean showOverlay = style.equals("OVERLAY") || style.equals("BOTH");
            boolean showText = style.equals("TEXT") || style.equals("BOTH");
            
            if (showOverlay) {
                renderHeatOverlay(event.getGuiGraphics(), mc, smoothTemp);
            }
            
            if (showText) {
                renderHeatText(event.getGuiGraphics(), mc, smoothTemp);
            }
            
            renderHeatBar(event.getGuiGraphics(), mc, smoothTemp);
        });
    }
    
    private static void renderHeatText(GuiGraphics gui, Minecraft mc, float temp) {
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        
        // Same x as the bar, but 15 px above the bottom versus the bar's 30, so this line sits
        // under the bar.
        int x = screenWidth / 2 + 100;
        int y = screenHeight - 15;
        
        // Cold bands are tested first, then hot bands from the highest down, so a reading between
        // 30 and 32 (e.g. 31) falls through to Cool and 50 lands on Overheating.
        if (temp <= 6.0f) {
            gui.m_280488_(mc.f_91062_, "§b❄❄ FROZEN! ❄❄", x, y, 0x88CCFF);
        } else if (temp <= 25.0f) {
            gui.m_280488_(mc.f_91062_, "§b❄ Freezing!", x, y, 0xAADDFF);
        } else if (temp <= 30.0f) {
            gui.m_280488_(mc.f_91062_, "§b❄ Cold...", x, y, 0xCCEEFF);
        } else if (temp >= 55.0f) {
            gui.m_280488_(mc.f_91062_, "§c🔥🔥 BURNING! 🔥🔥", x, y, 0xFF4444);
        } else if (temp >= 44.0f) {
            gui.m_280488_(mc.f_91062_, "§c🔥 Overheating!", x, y, 0xFF6644);
        }  else if (temp >= 38.0f) {
            gui.m_280488_(mc.f_91062_, "§6☀ Warm", x, y, 0xFFCC66);
        } else if (temp >= 32.0f) {
            gui.m_280488_(mc.f_91062_, "§a☀ Comfortable", x, y, 0xAAFFAA);
        } else {
            gui.m_280488_(mc.f_91062_, "§7☀ Cool", x, y, 0x88AAAA);
        }
    }
    
    private static void renderHeatOverlay(GuiGraphics gui, Minecraft mc, float temp) {
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        
        // Freezing overlay (at or below 25°C) - very subtle
        if (temp <= FREEZING_OVERLAY_THRESHOLD) {
            // Depth below 25 as a fraction of 25, scaled to at most 0.04; e.g. 12.5 gives 0.5,
            // then 0.02, alpha 5; at 0 or colder it caps at 0.04, alpha 10 out of 255.
            float intensity = (FREEZING_OVERLAY_THRESHOLD - temp) / FREEZING_OVERLAY_THRESHOLD;
            intensity = Math.min(0.04f, intensity * 0.04f); // MAX 4% opacity
            int alpha = (int)(intensity * 255);
            // The alpha goes into the top byte of an ARGB colour; the low 24 bits hold the tint.
            int color = (alpha << 24) | 0x334466; // Dark blue tint
            gui.m_280509_(0, 0, screenWidth, screenHeight, color);
        }
        
        // Overheating overlay (at or above 44°C) - very subtle
        if (temp >= OVERHEATING_OVERLAY_THRESHOLD) {
            // Spreads the effect over 16 degrees above 44: 52 gives 0.5, then 0.02, alpha 5; 60
            // and above cap at alpha 10.
            float intensity = (temp - OVERHEATING_OVERLAY_THRESHOLD) / 16.0f;
            intensity = Math.min(0.04f, intensity * 0.04f); // MAX 4% opacity
            int alpha = (int)(intensity * 255);
            int color = (alpha << 24) | 0x442211; // Dark reddish tint
            gui.m_280509_(0, 0, screenWidth, screenHeight, color);
        }
    }
    
    private static void renderHeatBar(GuiGraphics gui, Minecraft mc, float temp) {
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        
        int barWidth = 60;
        int barHeight = 8;
        int x = screenWidth / 2 + 100;
        int y = screenHeight - 30;
        
        // Title
        String label = "Body Heat";
        // Centres the label over the bar by offsetting half the bar width minus half the text
        // width, 11 px above the bar's top.
        gui.m_280488_(mc.f_91062_, label, x + barWidth/2 - mc.f_91062_.m_92895_(label) / 2, y - 11, 0xAAAAAA);
        
        // Background
        gui.m_280509_(x, y, x + barWidth, y + barHeight, 0x88000000);
        
        // Border
        gui.m_280509_(x, y, x + barWidth, y + 1, 0xFF2A2A2A);
        gui.m_280509_(x, y, x + 1, y + barHeight, 0xFF2A2A2A);
        gui.m_280509_(x + barWidth - 1, y, x + barWidth, y + barHeight, 0xFF2A2A2A);
        gui.m_280509_(x, y + barHeight - 1, x + barWidth, y + barHeight, 0xFF2A2A2A);
        
        // Filled bar based on temperature
        float fraction = (temp + 10) / 70.0f; // -10 to 60°C range
        // Maps -10..60 onto 0..1 and clamps, so readings outside that range pin the bar empty or
        // full.
        fraction = Math.max(0, Math.min(1, fraction));
        // The 58 px inner width excludes the 1 px border on each side; e.g. 37 gives 47/70 ≈
        // 0.671, times 58 = 38.9, truncated to 38 px.
        int fillWidth = (int)(fraction * (barWidth - 2));
        
        int color;
        // Upper bounds are inclusive, so exactly 25 is the coldest colour and exactly 44 still
        // orange; these bands differ from the text bands.
        if (temp <= 25.0f) color = 0xFF33CCFF;
        else if (temp <= 32.0f) color = 0xFF66DDFF;
        else if (temp <= 38.0f) color = 0xFF33FF33;
        else if (temp <= 44.0f) color = 0xFFFFAA33;
        else color = 0xFFFF3333;
        
        // A zero width happens at -10 or below and draws no fill.
        if (fillWidth > 0) {
            gui.m_280509_(x + 1, y + 1, x + 1 + fillWidth, y + barHeight - 1, color);
        }
        
        // Temperature value
        String tempStr = String.format("%.0f°C", temp);
        // Rounds to whole degrees (36.6 shows as 37°C) and centres the reading on the bar,
        // starting at the bar's top.
        gui.m_280488_(mc.f_91062_, tempStr, x + barWidth/2 - mc.f_91062_.m_92895_(tempStr) / 2, y, 0xFFFFFF);
    }
}
