// Stand-in for Forge's mod loader: reads META-INF/mods.toml, builds the mod and posts its loading events.
package net.minecraftforge.fml.loading;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Host: {@link #load(Dist)} loads the mod once per JVM (a later CLIENT load after a DEDICATED_SERVER one adds the
 * client part). Order: construct the @Mod class with its mod bus, register its @Mod.EventBusSubscriber classes,
 * then post registration (RegisterEvent per registry), RegisterCapabilitiesEvent, EntityAttributeCreationEvent
 * (into DefaultAttributes), ModConfigEvent.Loading per config, FMLCommonSetupEvent (+ its queued work); on the
 * client FMLClientSetupEvent (+ work), EntityRenderersEvent.RegisterLayerDefinitions / RegisterRenderers,
 * RegisterColorHandlersEvent.Item, RegisterDimensionSpecialEffectsEvent.
 */
public final class ModLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUB_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static String modId;
    private static IEventBus modBus;
    private static Object modInstance;
    private static List<Scanned> annotated = List.of();
    private static final List<Scanned> registered = new ArrayList<>();
    private static final List<ModConfig> loadedConfigs = new ArrayList<>();
    private static boolean commonDone, clientDone;
    private static RuntimeException failure;

    private ModLoader() { }

    /** Host: loads the mod once per JVM; Dist.CLIENT loads the common and the client parts. */
    public static synchronized void load(Dist dist) {
        if (failure != null) throw new IllegalStateException("Mod loading failed earlier", failure);
        try {
            if (!commonDone) {
                commonDone = true;
                loadCommon(dist);
            }
            if (dist == Dist.CLIENT && !clientDone) {
                clientDone = true;
                loadClient();
            }
        } catch (RuntimeException | Error e) {
            failure = e instanceof RuntimeException r ? r : new RuntimeException(e);
            throw e;
        }
    }

    /** Host: whether the client part was loaded (players logging in then join the client). */
    public static synchronized boolean isClientLoaded() { return clientDone; }

    /** Host: the mod's id from mods.toml (null before loading). */
    public static String modId() { return modId; }

    /** Host: the mod's event bus (null before loading), e.g. to post ModConfigEvent.Reloading. */
    public static IEventBus modBus() { return modBus; }

    /** Host: the constructed @Mod instance. */
    public static Object modInstance() { return modInstance; }

    private static void loadCommon(Dist dist) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = ModLoader.class.getClassLoader();
        // Only the first mods.toml the class loader finds is used, and only its first modId, so a
        // single mod is loaded, while Forge's loader loads every mod it finds.
        URL toml = cl.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        modId = readModId(toml);
        annotated = scan(toml, cl);

        Class<?> modClass = null;
        for (Scanned c : annotated) {
            if (modId.equals(c.mod)) modClass = c.load();
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class next to " + toml);

        ModLoadingContext.get().setActiveModId(modId);
        modBus = new EventBus("mod:" + modId);
        FMLJavaModLoadingContext.setModEventBus(modBus);
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error err) throw err;
            throw new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct " + modClass, e);
        }
        registerSubscribers(dist);

        ForgeRegistries.postRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        loadConfigs(dist);
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        // After common setup, Forge's loader goes on to sided setup and posts
        // InterModEnqueueEvent, InterModProcessEvent and FMLLoadCompleteEvent, and this loader
        // posts none of these three.
        common.runQueuedWork();
    }

    private static void loadClient() {
        // After a DEDICATED_SERVER load, this also registers the client-only subscribers beside
        // the server-only ones already registered, so both dists' subscribers are live, which
        // never happens within one Forge game.
        registerSubscribers(Dist.CLIENT);
        loadConfigs(Dist.CLIENT);
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // Forge posts more client registration events, among them RegisterColorHandlersEvent.Block
        // and EntityRenderersEvent.AddLayers, and this loader does not post them.
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterDimensionSpecialEffectsEvent());
    }

    /** Loads (posting ModConfigEvent.Loading) the mod's configs not loaded yet; CLIENT ones only on the client. */
    private static void loadConfigs(Dist dist) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (!config.getModId().equals(modId) || loadedConfigs.contains(config)) continue;
            // SERVER configs are loaded here along with the COMMON ones, while Forge loads them
            // only when a server starts, from that world's server config folder.
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            loadedConfigs.add(config);
            config.load(modBus);
        }
    }

    /** Registers the subscriber classes for the dist that are not registered yet. */
    private static void registerSubscribers(Dist dist) {
        for (Scanned c : annotated) {
            if (!c.subscriber || registered.contains(c)) continue;
            if (!c.modid.isEmpty() && !c.modid.equals(modId)) continue;
            if (!c.dists.isEmpty() && !c.dists.contains(dist)) continue;
            registered.add(c);
            IEventBus bus = c.bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(c.load());
        }
    }

    private static String readModId(URL toml) {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + toml, e);
        }
        int mods = text.indexOf("[[mods]]");
        Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*[\"']([^\"']+)[\"']").matcher(text);
        if (mods < 0 || !m.find(mods)) throw new IllegalStateException("No modId in " + toml);
        return m.group(1);
    }

    /**
     * A class carrying @Mod or @Mod.EventBusSubscriber, as its class file says: read with ASM, as Forge's scan
     * does, so that no class is loaded until it is built or registered (a client-only one never on a server).
     */
    private static final class Scanned {
        final String name;
        final ClassLoader cl;
        String mod;
        boolean subscriber;
        String modid = "";
        final List<Dist> dists = new ArrayList<>(); // empty: the default, both dists
        Mod.EventBusSubscriber.Bus bus = Mod.EventBusSubscriber.Bus.FORGE;

        Scanned(String name, ClassLoader cl) {
            this.name = name;
            this.cl = cl;
        }

        Class<?> load() {
            try {
                return Class.forName(name, false, cl);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load " + name, e);
            }
        }

        /** Reads the two annotations off the class file. */
        void read(byte[] bytes) {
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (MOD_DESC.equals(desc)) return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) { mod = (String) value; }
                    };
                    if (!SUB_DESC.equals(desc)) return null;
                    subscriber = true;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) { if (key.equals("modid")) modid = (String) value; }
                        @Override public void visitEnum(String key, String d, String value) {
                            if (key == null) dists.add(Dist.valueOf(value));
                            else if (key.equals("bus")) bus = Mod.EventBusSubscriber.Bus.valueOf(value);
                        }
                        @Override public AnnotationVisitor visitArray(String key) { return this; }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
    }

    /** Classes of the classpath entry holding mods.toml that carry @Mod or @Mod.EventBusSubscriber (sorted by name). */
    private static List<Scanned> scan(URL toml, ClassLoader cl) {
        Map<String, byte[]> files = new TreeMap<>();
        try {
            if ("jar".equals(toml.getProtocol())) {
                JarURLConnection conn = (JarURLConnection) toml.openConnection();
                conn.setUseCaches(false);
                try (JarFile jar = conn.getJarFile()) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) { files.put(e.getName(), in.readAllBytes()); }
                        }
                    }
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> walk = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) walk::iterator) {
                        if (p.toString().endsWith(".class")) files.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException("Cannot scan the classes next to " + toml, e);
        }
        List<Scanned> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String text = new String(f.getValue(), StandardCharsets.ISO_8859_1);
            if (!text.contains(MOD_DESC) && !text.contains(SUB_DESC)) continue;
            String name = f.getKey().substring(0, f.getKey().length() - ".class".length()).replace('/', '.');
            if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
            Scanned c = new Scanned(name, cl);
            c.read(f.getValue());
            if (c.mod != null || c.subscriber) out.add(c);
        }
        return Collections.unmodifiableList(out);
    }
}
