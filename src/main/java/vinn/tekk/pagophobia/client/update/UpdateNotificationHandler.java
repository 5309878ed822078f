/*
 * Watches client ticks and, once the title screen has stayed open for 40 consecutive end-phase
 * ticks, asks Forge's VersionChecker about this mod. If the result is outdated or beta-outdated,
 * it opens the notification screen with the current title screen as parent and marks itself done.
 * Its handler is an instance method, so an instance has to be registered on the event bus to
 * receive ticks.
 */
package vinn.tekk.pagophobia.client.update;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.forgespi.language.IModInfo;

import vinn.tekk.pagophobia.config.PagophobiaConfig;

public class UpdateNotificationHandler {
    /**
     * Per-instance latch: once set, every later tick returns at once.
     */
    private boolean shown = false;
    private int ticksOnTitleScreen = 0;
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Prevent multiple executions
        if (shown) return;
        
        if (!PagophobiaConfig.enableUpdateChecker.get()) return;
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        
        // Only show on title screen
        if (!(mc.f_91080_ instanceof TitleScreen)) {
            // Resetting on any other screen makes the 40-tick wait consecutive, restarting each
            // time the title screen reappears.
            ticksOnTitleScreen = 0;
            return;
        }
        
        ticksOnTitleScreen++;
        
        // Wait 2 seconds (40 ticks) before showing
        if (ticksOnTitleScreen < 40) return;
        
        // Get mod info
        IModInfo modInfo = ModList.get().getModContainerById("pagophobia")
                .map(ModContainer::getModInfo)
                .orElse(null);
        
        if (modInfo == null) return;
        
        // Check for updates using Forge's VersionChecker
        VersionChecker.CheckResult checkResult = VersionChecker.getResult(modInfo);
        
        // A missing or not-yet-finished result, or an up-to-date one, leaves shown unset, so the
        // check repeats on following ticks while the title screen stays open.
        if (checkResult != null && (checkResult.status() == VersionChecker.Status.OUTDATED 
                                || checkResult.status() == VersionChecker.Status.BETA_OUTDATED)) {
            
            // Set flag IMMEDIATELY to prevent re-triggering during screen transition
            shown = true;
            
            // Open update notification screen
            Minecraft.m_91087_().m_91152_(new UpdateNotificationScreen(
                mc.f_91080_,
                checkResult.target().toString(),
                modInfo.getVersion().toString()
            ));
        }
    }
}
