// Stand-in for Forge's ModList: the mods described by every META-INF/mods.toml on the classpath.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.Manifest;

public class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ModList.class.getClassLoader();
            // Only mods named in META-INF/mods.toml files on the classpath are listed, so
            // minecraft and forge appear only if such a file names them, while Forge's ModList
            // holds both.
            for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) read(url);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read META-INF/mods.toml", e);
        }
    }

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** Every mod's info, in file order. */
    public List<IModInfo> getMods() {
        List<IModInfo> list = new ArrayList<>();
        for (ModContainer c : mods.values()) list.add(c.getModInfo());
        return list;
    }

    private record Info(String getModId, String getDisplayName, String getDescription, String getVersion) implements IModInfo {}

    private void read(URL url) throws IOException {
        String text;
        URLConnection conn = url.openConnection();
        try (InputStream in = conn.getInputStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        String jarVersion = null;
        if (conn instanceof JarURLConnection jc) {
            Manifest mf = jc.getManifest();
            if (mf != null) jarVersion = mf.getMainAttributes().getValue("Implementation-Version");
        }
        List<Map<String, String>> tables = parseModsTables(text);
        for (Map<String, String> t : tables) {
            String id = t.get("modId");
            if (id == null) continue;
            String version = t.getOrDefault("version", "0.0NONE");
            if (version.contains("${file.jarVersion}")) version = jarVersion != null ? jarVersion : "0.0NONE";
            // A repeated modId replaces the earlier entry, while Forge's loader reports duplicate
            // mods as an error.
            mods.put(id, new ModContainer(new Info(id, t.getOrDefault("displayName", id), t.getOrDefault("description", ""), version)));
        }
    }

    /** Reads the key = value pairs of each [[mods]] table (strings, ''' multi-line strings, bare values). */
    static List<Map<String, String>> parseModsTables(String text) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> cur = null;
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                cur = null;
                if (line.replace(" ", "").equals("[[mods]]")) { cur = new LinkedHashMap<>(); out.add(cur); }
                continue;
            }
            int eq = line.indexOf('=');
            if (cur == null || eq < 0) continue;
            String key = line.substring(0, eq).trim();
            String val = line.substring(eq + 1).trim();
            if (val.startsWith("'''") || val.startsWith("\"\"\"")) {
                String q = val.substring(0, 3);
                StringBuilder sb = new StringBuilder(val.substring(3));
                while (sb.indexOf(q) < 0 && i + 1 < lines.length) sb.append('\n').append(lines[++i]);
                int end = sb.indexOf(q);
                val = (end >= 0 ? sb.substring(0, end) : sb.toString()).strip();
            } else if (val.startsWith("\"") || val.startsWith("'")) {
                char q = val.charAt(0);
                // Escapes are not read, so a basic string ends at the first matching quote even
                // after a backslash, unlike TOML.
                int end = val.indexOf(q, 1);
                val = end > 0 ? val.substring(1, end) : val.substring(1);
            } else {
                int hash = val.indexOf('#');
                if (hash >= 0) val = val.substring(0, hash).trim();
            }
            cur.put(key, val);
        }
        return out;
    }
}
