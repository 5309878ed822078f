/*
 * Drives the update check from end to end. A system property gives the newest version, and posting
 * common setup starts a new check. The tests then tick the server or the client to see when a
 * joining player is told in chat, with a sound and a link, and when the title screen opens the
 * update screen. Each test starts its own server. Teardown turns the checker back on and reruns
 * setup with no newest version, so that the next test starts from the same state.
 */
package vinn.tekk.pagophobia.client.update;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.TestHost;
import vinn.tekk.pagophobia.config.PagophobiaConfig;

/** The update check: common setup starts it, a joining player is told 60 ticks later, the title screen shows it once. */
class UpdateCheckTest {
    /**
     * The system property whose value the version checker reports as the newest; when it is
     * cleared, no newest version is known.
     */
    private static final String PROP = "forge.latestVersion.pagophobia";
    private MinecraftServer server;

    @BeforeEach
    void start() {
        server = TestHost.server();
    }

    @AfterEach
    void stop() {
        server.stop();
        checker(true);
        // The checker is turned on before this setup, so that setup can start its check again.
        setup(null); // back to what the load saw: no newest version known
    }

    /** The newest version the stand-in answers, then the mod's common setup again (its queued work is not run). */
    static void setup(String latest) {
        if (latest == null) System.clearProperty(PROP);
        else System.setProperty(PROP, latest);
        // The checker's result is cleared before the event, so the check that setup starts reads
        // the new property.
        VersionChecker.reset();
        ModLoader.modBus().post(new FMLCommonSetupEvent());
    }

    /**
     * Both the config entry and its cached value are set, because the tests switch the checker
     * partway through a run.
     */
    static void checker(boolean on) {
        PagophobiaConfig.enableUpdateChecker.set(on);
        PagophobiaConfig.enableUpdateCheckerValue = on;
    }

    /**
     * The first chat line that holds the notice text, or null.
     */
    static Component notice(ServerPlayer p) {
        return p.chat.stream().filter(c -> c.getString().contains("Pagophobia is outdated!")).findFirst().orElse(null);
    }

    @Test
    void outdatedModTellsAJoiningPlayerAfter60Ticks() {
        setup("1.2.0");
        ServerPlayer p = server.login("Late");
        TestHost.tick(server, 59);
        // At 59 ticks neither the notice nor its sound has come; the 60th tick brings both.
        assertNull(notice(p));
        assertFalse(p.sounds.contains(SoundEvents.f_11871_));
        server.tick();
        Component msg = notice(p);
        assertNotNull(msg, p.chat.toString());
        // The current version 1.0.0 and the latest version appear with their formatting codes, as
        // the chat shows them.
        assertTrue(msg.getString().contains("Your version: \u00a7c1.0.0"), msg.getString());
        assertTrue(msg.getString().contains("Latest: \u00a7a1.2.0"), msg.getString());
        String url = "https://modrinth.com/mod/pagophobia/version/1.2.0";
        // One sibling of the message carries an open-URL click event for the 1.2.0 version page.
        assertTrue(msg.siblings().stream().anyMatch(c -> new ClickEvent(ClickEvent.Action.OPEN_URL, url).equals(c.style().clickEvent())));
        assertTrue(p.sounds.contains(SoundEvents.f_11871_));
        TestHost.tick(server, 100); // told once
        // A hundred ticks later the notice is still there only once.
        assertEquals(1, p.chat.stream().filter(c -> c.getString().contains("outdated!")).count());
    }

    @Test
    void onlyANewerVersionIsReported() {
        // 1.0.1 and 1.1.0-beta count as newer than 1.0.0; the equal version, the older one and no
        // version do not.
        String[][] cases = {{"1.0.1", "y"}, {"1.1.0-beta", "y"}, {"1.0.0", "n"}, {"0.9.9", "n"}, {null, "n"}};
        for (int i = 0; i < cases.length; i++) {
            setup(cases[i][0]);
            ServerPlayer p = server.login("V" + i);
            TestHost.tick(server, 60);
            assertEquals(cases[i][1].equals("y"), notice(p) != null, String.valueOf(cases[i][0]));
        }
        // result still pending (check not run yet): nothing
        System.setProperty(PROP, "2.0.0");
        VersionChecker.reset();
        ServerPlayer p = server.login("Pending");
        TestHost.tick(server, 60);
        assertNull(notice(p));
    }

    @Test
    void checkerOffStartsNoCheckAndTellsNoOne() {
        checker(false);
        setup("1.2.0");
        // With the checker off, setup starts no check, so the result stays PENDING.
        assertEquals(VersionChecker.Status.PENDING, VersionChecker.getResult(
                ModList.get().getModContainerById("pagophobia").get().getModInfo()).status());
        // Even after this check runs and finds 1.2.0, the title screen stays and a joining player
        // is not told.
        VersionChecker.startVersionCheck(); // outdated, yet the switch is off
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < 60; i++) mc.tick();
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        ServerPlayer off = server.login("Off");
        TestHost.tick(server, 60);
        assertNull(notice(off));
        // switched off while the delay runs: nothing either
        checker(true);
        ServerPlayer mid = server.login("Mid");
        // The checker is on at the join and off 30 ticks in, before the 60-tick delay ends, so the
        // notice never comes.
        TestHost.tick(server, 30);
        checker(false);
        TestHost.tick(server, 60);
        assertNull(notice(mid));
    }

    @Test
    void titleScreenShowsTheUpdateScreenOnceAfter40Ticks() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        setup("1.0.0"); // up to date: nothing
        mc.m_91152_(null);
        for (int i = 0; i < 60; i++) mc.tick();
        assertInstanceOf(TitleScreen.class, mc.f_91080_);

        setup("1.3.0");
        mc.m_91152_(new Screen(Component.m_237113_("other")) {});
        // One tick on another screen restarts the title screen's 40-tick wait.
        mc.tick(); // off the title screen: the wait starts again
        mc.m_91152_(null);
        Screen title = mc.f_91080_;
        int played = mc.m_91106_().played.size();
        // 39 ticks keep the same title screen; the 40th opens the update screen.
        for (int i = 0; i < 39; i++) mc.tick();
        assertSame(title, mc.f_91080_);
        mc.tick();
        Screen update = assertInstanceOf(UpdateNotificationScreen.class, mc.f_91080_);
        var g = mc.render();
        List<String> drawn = g.strings();
        assertTrue(drawn.contains("\u00a7c1.0.0") && drawn.contains("\u00a7a1.3.0"), drawn.toString());
        // Every texture drawn from the pagophobia namespace must be a readable PNG on the
        // classpath.
        for (var blit : g.blits) { // the mod's own textures (the logo) are shipped PNGs
            if (!blit.texture().m_135827_().equals("pagophobia")) continue;
            String path = "/assets/pagophobia/" + blit.texture().m_135815_();
            assertNotNull(ImageIO.read(getClass().getResource(path)), path);
        }
        // Opening the screen plays exactly one sound, the same event that the chat notice uses.
        assertEquals(played + 1, mc.m_91106_().played.size());
        assertEquals(SoundEvents.f_11871_.m_11660_(), mc.m_91106_().played.get(played).m_7904_());

        // The button opens the 1.3.0 version page and leaves the update screen open.
        assertTrue(update.button("Open Modrinth").click());
        assertEquals("https://modrinth.com/mod/pagophobia/version/1.3.0", Util.OPENED_URIS.get(Util.OPENED_URIS.size() - 1));
        assertSame(update, mc.f_91080_);
        // Continue returns to the same title screen object, and that screen is not replaced again
        // within 100 ticks.
        assertTrue(update.button("Continue").click());
        assertSame(title, mc.f_91080_);
        for (int i = 0; i < 100; i++) mc.tick(); // once only
        assertSame(title, mc.f_91080_);
    }
}
