// Stand-in for Minecraft's MinecraftServer: three levels, the player list, commands, and the host's driving methods.
package net.minecraft.server;

import com.mojang.serialization.Codec;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ClimateSettingsBuilder;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Host use: {@code new MinecraftServer().start()}, {@code login(name)}, then {@code tick()}, {@code runCommand},
 * {@code chat}, {@code breakBlock}, {@code save()}, and finally {@code stop()}. Load the mod first (ModLoader).
 */
public class MinecraftServer {
    private static final Pattern MODIFIER_FILE = Pattern.compile("data/([^/]+)/forge/biome_modifier/(.+)\\.json");
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"");
    private static MinecraftServer current;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    /** Host: the biome modifiers applied at start, by their file id (e.g. pagophobia:snowy). */
    public final Map<ResourceLocation, BiomeModifier> biomeModifiers = new LinkedHashMap<>();
    private ServerPlayer clientPlayer;
    private int tickCount;
    private boolean running;

    /** Host: a new server with the overworld, the nether and the end (call start() next). */
    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_));
    }

    /** Host: the running server, or null (what ServerLifecycleHooks.getCurrentServer answers in the game). */
    public static MinecraftServer current() { return current; }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getLevel by dimension key, or null */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return List.copyOf(levels.values()); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** Host: server ticks run so far. */
    public int tickCount() { return tickCount; }

    /** Host: between start() and stop(). */
    public boolean isRunning() { return running; }

    /**
     * Host: applies the biome modifiers under data/&#42;/forge/biome_modifier/ to each level's biome (phase by
     * phase), posts RegisterCommandsEvent with this server's dispatcher, and becomes the current server.
     */
    public MinecraftServer start() {
        if (running) throw new IllegalStateException("Server already started");
        loadBiomeModifiers();
        List<BiomeModifier> modifiers = new ArrayList<>(biomeModifiers.values());
        Set<Biome> done = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (ServerLevel level : levels.values()) {
            Holder<Biome> biome = level.m_204166_(BlockPos.f_121853_);
            if (done.add(biome.m_203334_())) ModifiableBiomeInfo.modify(biome, modifiers);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        running = true;
        current = this;
        return this;
    }

    /**
     * Host: logs a player in: an offline-mode UUID from the name, put in the overworld at (0.5, surface or 64, 0.5),
     * capabilities attached (AttachCapabilitiesEvent, when the entity is made), added to the level and the list,
     * the client joins (when the client part is loaded and has no player yet), then PlayerLoggedInEvent.
     */
    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (playerList.m_11259_(uuid) != null) throw new IllegalStateException(name + " is already logged in");
        ServerLevel level = m_129783_();
        ServerPlayer player = new ServerPlayer(this, level, uuid, name);
        int surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, BlockPos.f_121853_).m_123342_();
        player.m_6034_(0.5, surface > Level.MIN_Y ? surface : 64, 0.5);
        level.m_7967_(player);
        playerList.add(player);
        if (ModLoader.isClientLoaded() && clientPlayer == null) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer local = mc.join(uuid, name, level.m_46472_());
            local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // the client's copy of the biome gets the modified climate, as the synced biome registry would
            ClimateSettingsBuilder.copyOf(level.m_204166_(BlockPos.f_121853_).m_203334_())
                    .applyTo(mc.f_91073_.m_204166_(BlockPos.f_121853_).m_203334_());
            clientPlayer = player;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Host: one server tick: ServerTickEvent START; per level LevelTickEvent START, PlayerTickEvent START for its
     * players, the level's tick (time, block entity tickers, entities and players), PlayerTickEvent END,
     * LevelTickEvent END; then open menus' data is synced to the client (client loaded only); ServerTickEvent END.
     */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            List<ServerPlayer> players = level.m_6907_();
            for (ServerPlayer p : players) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            level.tick();
            for (ServerPlayer p : players) {
                if (!p.m_213877_()) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        if (ModLoader.isClientLoaded()) NetworkHooks.syncOpenMenus();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Host: runs a typed command line as the player with permission level 4 (an op); returns its result, 0 on error. */
    public int runCommand(ServerPlayer player, String line) {
        return runCommand(player, line, 4);
    }

    /** Host: runs a typed command line as the player with the given permission level (0 = not an op). */
    public int runCommand(ServerPlayer player, String line, int permissionLevel) {
        return commands.run(new CommandSourceStack(this, player, permissionLevel), line);
    }

    /**
     * Host: the player says a line: ServerChatEvent (message = the text); unless cancelled every player gets
     * "&lt;name&gt; message" in chat. Returns whether it was sent.
     */
    public boolean chat(ServerPlayer player, String message) {
        ServerChatEvent event = new ServerChatEvent(player, message, Component.m_237113_(message));
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        for (ServerPlayer p : playerList.m_11314_()) {
            p.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> ").m_7220_(event.getMessage()));
        }
        return true;
    }

    /**
     * Host: the player breaks the block at pos in its level: BlockEvent.BreakEvent; unless cancelled the block
     * becomes air (its onRemove runs). No drops (loot is not rebuilt). Returns whether it was broken.
     */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() == Blocks.f_50016_) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        return true;
    }

    /** Host: saves each level: LevelEvent.Save, then its saved data is kept for the next server of this run. */
    public void save() {
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Save(level));
            level.m_8895_().save();
        }
    }

    /** Host: stops the server: players leave (the client too), levels are saved, then ServerStoppedEvent. */
    public void stop() {
        if (!running) return;
        for (ServerPlayer p : playerList.m_11314_()) {
            playerList.remove(p);
            p.m_9236_().removeEntity(p);
        }
        if (clientPlayer != null) {
            Minecraft.m_91087_().leave();
            clientPlayer = null;
        }
        save();
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        if (current == this) current = null;
    }

    // ---- biome modifiers ----

    private void loadBiomeModifiers() {
        Map<String, String> files = new TreeMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = MinecraftServer.class.getClassLoader();
        try {
            Set<URL> roots = new LinkedHashSet<>();
            for (Enumeration<URL> e = cl.getResources("data"); e.hasMoreElements(); ) roots.add(e.nextElement());
            for (Enumeration<URL> e = cl.getResources("META-INF/mods.toml"); e.hasMoreElements(); ) roots.add(e.nextElement());
            for (URL url : roots) collectModifierFiles(url, files);
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException("Cannot read biome modifiers", e);
        }
        for (Map.Entry<String, String> f : files.entrySet()) {
            Matcher name = MODIFIER_FILE.matcher(f.getKey());
            if (!name.matches()) continue;
            Matcher type = TYPE.matcher(f.getValue());
            if (!type.find()) throw new IllegalStateException("No \"type\" in " + f.getKey());
            ResourceLocation typeId = new ResourceLocation(type.group(1));
            Codec<? extends BiomeModifier> codec = ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(typeId);
            if (codec == null) throw new IllegalStateException("Unknown biome modifier type " + typeId + " in " + f.getKey());
            biomeModifiers.put(new ResourceLocation(name.group(1), name.group(2)), codec.decode(f.getValue()));
        }
    }

    /** Adds the biome modifier files (path -> json text) of the classpath entry the URL points into. */
    private static void collectModifierFiles(URL url, Map<String, String> files) throws IOException, URISyntaxException {
        if ("jar".equals(url.getProtocol())) {
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                    JarEntry e = en.nextElement();
                    if (MODIFIER_FILE.matcher(e.getName()).matches()) {
                        try (InputStream in = jar.getInputStream(e)) {
                            files.putIfAbsent(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        } else if ("file".equals(url.getProtocol())) {
            Path p = Paths.get(url.toURI());
            Path root = p.getFileName().toString().equals("data") ? p.getParent() : p.getParent().getParent();
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) return;
            try (Stream<Path> walk = Files.walk(data)) {
                for (Path f : (Iterable<Path>) walk::iterator) {
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (MODIFIER_FILE.matcher(rel).matches()) files.putIfAbsent(rel, Files.readString(f));
                }
            }
        }
    }
}
