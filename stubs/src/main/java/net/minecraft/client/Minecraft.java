// Stand-in for Minecraft's Minecraft (the client): player, level, screen, sounds, window, font, and the host's tick.
package net.minecraft.client;

import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_; // player
    public ClientLevel f_91073_; // level
    public Screen f_91080_; // screen
    public final Font f_91062_ = new Font(); // font
    /** Host: the item colours (RegisterColorHandlersEvent.Item registers into them). */
    public final ItemColors itemColors = new ItemColors();
    private final SoundManager soundManager = new SoundManager();
    /**
     * A fixed window size here; the game's window reports its current size.
     */
    private final Window window = new Window(427, 240);
    /** Host: the fog events of the last frame (null before the first frame in a level). */
    public ViewportEvent.ComputeFogColor lastFogColor;
    public ViewportEvent.RenderFog lastFog;

    private Minecraft() {
    }

    /** getInstance: the one client of this JVM, made on first use and starting on the title screen. */
    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
            instance.m_91152_(new TitleScreen());
        }
        return instance;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /**
     * setScreen: the old screen is told it was removed; with no level, null means the title screen;
     * the new screen gets the window size and runs its init.
     */
    public void m_91152_(Screen screen) {
        // A null screen with a level stays null here; the game shows the death screen to a dying
        // player.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        f_91080_ = screen;
        // Reopening the same screen skips removed() here; the game calls it on any open screen.
        if (old != null && old != screen) old.removed();
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    /** Host: the player joins: a client level of the dimension and a local player with the server player's UUID and name. */
    public LocalPlayer join(UUID id, String name, ResourceKey<Level> dimension) {
        f_91073_ = new ClientLevel(dimension);
        f_91074_ = new LocalPlayer(f_91073_, id, name);
        f_91073_.m_7967_(f_91074_);
        m_91152_(null);
        return f_91074_;
    }

    /** Host: the player leaves; back to the title screen. */
    public void leave() {
        soundManager.stopAll();
        f_91074_ = null;
        f_91073_ = null;
        m_91152_(null);
    }

    /**
     * Host: one client tick: ClientTickEvent START; in a level: LevelTickEvent and PlayerTickEvent START, the
     * client level's tick (time, client block entity tickers, entities), PlayerTickEvent and LevelTickEvent END;
     * then the sounds tick; ClientTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ClientLevel level = f_91073_;
        LocalPlayer player = f_91074_;
        if (level != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.START, level));
            if (player != null) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            level.tick();
            if (player != null) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, level));
        }
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host: one frame. In a level: fog events (the returned ViewportEvent.RenderFog/ComputeFogColor are kept in
     * lastFog/lastFogColor), the AFTER_PARTICLES level stage, then each HUD layer (RenderGuiOverlayEvent Pre and Post);
     * then the open screen. Returns what was drawn.
     */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91073_ != null && f_91074_ != null) {
            lastFogColor = new ViewportEvent.ComputeFogColor(0, 0.75F, 0.85F, 1.0F);
            MinecraftForge.EVENT_BUS.post(lastFogColor);
            lastFog = new ViewportEvent.RenderFog(0, 0.0F, 192.0F);
            MinecraftForge.EVENT_BUS.post(lastFog);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, 0));
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
                if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, 0, overlay.type())))
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 0, overlay.type()));
        }
        if (f_91080_ != null) f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }
}
