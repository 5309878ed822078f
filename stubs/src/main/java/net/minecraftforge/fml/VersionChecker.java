// Stand-in for Forge's VersionChecker: no network; the newest version of a mod comes from the system property
// "forge.latestVersion.<modid>" (or "forge.latestVersion"), compared with the mod's version from mods.toml.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VersionChecker {
    public enum Status { PENDING, FAILED, UP_TO_DATE, OUTDATED, AHEAD, BETA, BETA_OUTDATED }

    /** target: the newest version found (null when none). */
    public record CheckResult(Status status, String target, Map<String, String> changes, String url) {}

    private static final Map<String, CheckResult> RESULTS = new ConcurrentHashMap<>();
    private static final CheckResult PENDING = new CheckResult(Status.PENDING, null, Map.of(), null);

    /** Checks every mod of the ModList at once (the "download" is reading the setting). */
    public static void startVersionCheck() {
        for (IModInfo info : ModList.get().getMods()) RESULTS.put(info.getModId(), check(info));
    }

    public static CheckResult getResult(IModInfo mod) {
        return RESULTS.getOrDefault(mod.getModId(), PENDING);
    }

    /** Host: forgets the results (a later startVersionCheck reads the setting again). */
    public static void reset() { RESULTS.clear(); }

    static CheckResult check(IModInfo info) {
        String latest = System.getProperty("forge.latestVersion." + info.getModId(), System.getProperty("forge.latestVersion"));
        if (latest == null || latest.isBlank()) return new CheckResult(Status.FAILED, null, Map.of(), null);
        latest = latest.trim();
        boolean beta = isBeta(latest);
        int cmp = compare(info.getVersion(), latest);
        Status status;
        if (cmp < 0) status = beta ? Status.BETA_OUTDATED : Status.OUTDATED;
        else if (cmp == 0) status = beta ? Status.BETA : Status.UP_TO_DATE;
        else status = Status.AHEAD;
        return new CheckResult(status, cmp < 0 ? latest : null, Map.of(), null);
    }

    private static boolean isBeta(String v) {
        String s = v.toLowerCase();
        return s.contains("beta") || s.contains("alpha") || s.contains("-pre") || s.contains("-rc") || s.contains("snapshot");
    }

    /** Compares dotted versions part by part, numbers numerically; "1.2" < "1.2.1"; a qualifier (1.2-beta) sorts before the release. */
    static int compare(String a, String b) {
        String[] pa = a.split("[-+]", 2), pb = b.split("[-+]", 2);
        String[] na = pa[0].split("\\."), nb = pb[0].split("\\.");
        for (int i = 0; i < Math.max(na.length, nb.length); i++) {
            String x = i < na.length ? na[i] : "0", y = i < nb.length ? nb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            else c = x.compareToIgnoreCase(y);
            if (c != 0) return c;
        }
        boolean qa = pa.length > 1, qb = pb.length > 1;
        if (qa != qb) return qa ? -1 : 1;
        return qa ? pa[1].compareToIgnoreCase(pb[1]) : 0;
    }
}
