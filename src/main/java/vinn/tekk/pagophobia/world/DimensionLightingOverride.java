/*
 * Client-only Forge fog handlers that check which dimension the loaded client level is in and
 * change its fog for two dimension keys, f_46428_ and f_46430_. onComputeFogColor darkens the
 * vanilla color for the first key and forces black for the second. onRenderFog pulls the fog in to
 * fixed distances for both keys. Each handler returns early while the client level field is null.
 */
package vinn.tekk.pagophobia.world;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pagophobia", value = Dist.CLIENT)
public class DimensionLightingOverride {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91073_ == null) return;

        // Overworld - darkened, bluish tint
        if (mc.f_91073_.m_46472_() == Level.f_46428_) {
            // Each channel is scaled separately and floored at 0.1, giving a blue-leaning tint.
            // For example, red 0.8 becomes 0.4, but red 0.1 would be 0.05 and is clamped back to
            // 0.1.
            event.setRed(Math.max(0.1f, event.getRed() * 0.5f));
            event.setGreen(Math.max(0.1f, event.getGreen() * 0.4f));
            event.setBlue(Math.max(0.1f, event.getBlue() * 0.6f));
        }

        // End - black
        if (mc.f_91073_.m_46472_() == Level.f_46430_) {
            event.setRed(0.0f);
            event.setGreen(0.0f);
            event.setBlue(0.0f);
        }
    }

    // Fog distance adjustments
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91073_ == null) return;

        // Overworld
        if (mc.f_91073_.m_46472_() == Level.f_46428_) {

            // Set fog distances
            event.setNearPlaneDistance(-8.0f);
            event.setFarPlaneDistance(64.0f);
            // Forge only applies changed fog distances if RenderFog is canceled, so without this
            // the setters above have no effect.
            event.setCanceled(true);
        }

        // End
        if (mc.f_91073_.m_46472_() == Level.f_46430_) {

            // Set fog distances
            event.setNearPlaneDistance(-8.0f);
            event.setFarPlaneDistance(32.0f);
            event.setCanceled(true);
        }
    }
}
