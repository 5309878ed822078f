/*
 * Checks the start of the mod in three tests. After the loader runs, the registries hold the named
 * blocks, items, entities and menus, two brewing recipes give the mod's potions, ten of the mod's
 * entity types have default attributes, and commands answer on a started server. The second test
 * reads shipped files as their readers do: mods.toml through NightConfig, and the mixin's target
 * through ASM, matched against the refmap that the mixin config names. The third checks that every
 * name key the game shows has an English text.
 */
package vinn.tekk.pagophobia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.reflect.TypeToken;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import vinn.tekk.pagophobia.mixin.SnowSpeedMixin;
import vinn.tekk.pagophobia.registry.ModCreativeTabs;
import vinn.tekk.pagophobia.registry.ModEntities;
import vinn.tekk.pagophobia.registry.ModItems;
import vinn.tekk.pagophobia.registry.ModPotions;

/** The start: the loader boots the mod as the host does, and the server knows its commands. */
class PagophobiaTest {

    /**
     * Each path is looked up under the pagophobia namespace and is also the failure message, so a
     * missing entry names itself; with no paths given the check passes.
     */
    private static void assertRegistered(IForgeRegistry<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("pagophobia", path)), path);
        }
    }

    /** Each of the mod's entries has an English text under the key the game shows it by. */
    private static <V> void assertNamed(Map<String, String> lang, IForgeRegistry<V> registry, Function<V, String> key) {
        // The registry's values include entries of the game and of other mods, so only those whose
        // key namespace is pagophobia are checked; the key function runs twice, once for the
        // lookup and once for the message.
        for (V value : registry.getValues()) {
            if (registry.getKey(value).m_135827_().equals("pagophobia")) assertNotNull(lang.get(key.apply(value)), key.apply(value));
        }
    }

    @Test
    void bootRegistersContentRecipesAttributesAndCommands() {
        MinecraftServer server = TestHost.server();
        // The finally stops the server even when an assertion fails partway.
        try {
            // radiator is listed both here and among the items, so the block and its item share
            // one path.
            assertRegistered(ForgeRegistries.BLOCKS, "generator", "emerald_generator", "crypto_rig", "atm_terminal",
                    "network_switch", "radiator", "light_block", "charging_hub");
            assertRegistered(ForgeRegistries.ITEMS, "cable", "wrench", "tablet", "handheld_warmer", "ice_shard",
                    "frostbitten_leather", "warmth_potion", "chill_potion", "radiator");
            assertRegistered(ForgeRegistries.ENTITY_TYPES, "frostbitten_zombie", "frostbitten_creeper", "hostile_villager");
            assertRegistered(ForgeRegistries.MENU_TYPES, "generator_menu", "charging_hub_menu", "crypto_rig_menu",
                    "atm_terminal_menu");

            ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
            // Both outputs start from the same stack named awkward and differ only in the
            // ingredient; assertSame compares the potion each result carries with the registered
            // object itself.
            ItemStack warmth = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.FROSTBITTEN_LEATHER.get()));
            ItemStack chill = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.ICE_SHARD.get()));
            assertSame(ModPotions.WARMTH.get(), PotionUtils.getPotion(warmth));
            assertSame(ModPotions.CHILL.get(), PotionUtils.getPotion(chill));

            // Counts the mod's entity types for which DefaultAttributes holds a set; ten are
            // expected, as many as EntityRenderersTest renders.
            long attributeSets = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .filter(type -> ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("pagophobia"))
                    .filter(type -> DefaultAttributes.get(type) != null)
                    .count();
            assertEquals(10, attributeSets);
            assertNotNull(DefaultAttributes.get(ModEntities.FROSTBITTEN_SPIDER.get()));

            ServerPlayer player = server.login("Boot");
            player.m_150109_().m_36054_(new ItemStack(ModItems.TABLET.get()));
            assertEquals(1, server.runCommand(player, "hcon status"));
            // reset returning 1 also shows that the logged-in player passes the level-2
            // requirement on the pagophobia root node.
            assertEquals(1, server.runCommand(player, "pagophobia dialogue reset"));
            // nothing is neither reset nor a lower-cased trigger name, and those are the only
            // literals under dialogue, so no command matches and 0 comes back.
            assertEquals(0, server.runCommand(player, "pagophobia dialogue nothing"));
        } finally {
            server.stop();
        }
    }

    @Test
    void modsTomlAndTheMixinRefmapReadAsForgeAndMixinReadThem() throws Exception {
        try (Reader r = new InputStreamReader(getClass().getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8)) {
            // The dotted path reaches the array of tables under dependencies.pagophobia, one table
            // per dependency.
            List<Config> dependencies = new TomlParser().parse(r).get("dependencies.pagophobia");
            // orElseThrow fails the test when there is no cloth_config entry.
            Config cloth = dependencies.stream().filter(d -> "cloth_config".equals(d.get("modId"))).findFirst().orElseThrow();
            assertEquals(true, cloth.get("mandatory"));
            assertEquals("CLIENT", cloth.get("side"));
            // [11,) is an open-ended range: version 11 and every later one.
            assertEquals("[11,)", cloth.get("versionRange"));
        }

        // the method the mixin names, read from its class file as Mixin reads it
        String[] target = new String[1];
        // The one-element array lets the anonymous visitors store the found value, since they can
        // capture only effectively final locals.
        try (var in = SnowSpeedMixin.class.getResourceAsStream("SnowSpeedMixin.class")) {
            AnnotationVisitor method = new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String key, Object value) { target[0] = (String) value; }
            };
            // The visitor chain hands the array named method, from every annotation on every
            // method, to the visitor above, which keeps the last string it sees; flags 0 parse the
            // whole class.
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public AnnotationVisitor visitArray(String key) { return key.equals("method") ? method : null; }
                            };
                        }
                    };
                }
            }, 0);
        }
        // The mixin config names its refmap file; the refmap's mappings map the mixin's internal
        // class name to a table from the annotation's method string to a full target descriptor.
        Map<String, Object> mixins = TestHost.json("pagophobia.mixins.json", new TypeToken<>() {});
        Map<String, Map<String, Map<String, String>>> refmap =
                TestHost.json((String) mixins.get("refmap"), new TypeToken<>() {});
        // The name stored in the annotation must map to exactly this LevelRenderer descriptor.
        assertEquals("Lnet/minecraft/client/renderer/LevelRenderer;m_109703_(Lnet/minecraft/client/renderer/LightTexture;FDDD)V",
                refmap.get("mappings").get("vinn/tekk/pagophobia/mixin/SnowSpeedMixin").get(target[0]));
    }

    @Test
    void everyNameShownByKeyHasItsEnglishText() {
        // The server is started only so that the loader has run and the registries are filled, and
        // it is stopped at once.
        TestHost.server().stop(); // the mod loaded
        Map<String, String> lang = TestHost.lang();
        // every item of the mod is in the creative tab (CreativeTabTest), each stack by the name it is shown with:
        // a potion by its potion, a block item by its block's key
        for (ItemStack stack : ModCreativeTabs.PAGOPHOBIA_TAB.get().getDisplayItems()) {
            // The stack's shown name, read as a plain string, serves as the lookup key.
            String key = stack.m_41720_().m_7626_(stack).getString();
            assertNotNull(lang.get(key), key);
        }
        // Block keys are built from the registry path, entity keys come from EntityType's own id
        // method, and effect keys are again built from the path.
        assertNamed(lang, ForgeRegistries.BLOCKS, b -> "block.pagophobia." + ForgeRegistries.BLOCKS.getKey(b).m_135815_());
        assertNamed(lang, ForgeRegistries.ENTITY_TYPES, EntityType::m_20675_);
        assertNamed(lang, ForgeRegistries.MOB_EFFECTS, e -> "effect.pagophobia." + ForgeRegistries.MOB_EFFECTS.getKey(e).m_135815_());
        // Each death message needs its plain key, and its .player variant must carry both
        // positional arguments.
        for (String death : List.of("death.attack.freezing", "death.attack.overheating")) {
            assertNotNull(lang.get(death), death);
            // hurt by a mob not long before: the victim, then the mob
            String byMob = lang.get(death + ".player");
            assertTrue(byMob != null && byMob.contains("%1$s") && byMob.contains("%2$s"), death + ".player");
        }
    }
}
