/*
 * Keeps one shared grid of power generators and consumers keyed by block position, links them with
 * two-way connections and shares out each generator's output. Blocks register into the generators
 * and consumers maps. connect checks a pair, records the link in both endpoints' sets, then
 * recalculateGenerator hands the generator's current output to its linked consumers by priority.
 * tick repeats that pass for every generator, and the queries read the same three maps. Only
 * connections are written to and read from the tag, so a loaded link only takes part again once
 * both of its blocks register. get(Level) creates the static instance, which is shared until
 * reset.
 */
package vinn.tekk.pagophobia.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.IPowerGenerator;
import vinn.tekk.pagophobia.api.IPowerGrid;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;

/**
 * Kraftnät som kopplar generatorer till konsumenter.
 * 
 * - Kapacitetskontroll baserad på maxOutput och konsumenternas maximala förbrukning
 * - Persistent connection storage (NBT)
 */
public class PowerGrid extends SavedData implements IPowerGrid {

    /**
     * Name under which storage keeps and finds this grid's data.
     */
    private static final String DATA_NAME = "pagophobia_powergrid";
    /**
     * Upper bound compared against the square root of m_123331_ between the two positions in
     * connect.
     */
    private static final int MAX_CABLE_DISTANCE = 75;

    /**
     * Shared by every caller after the first get(Level); later Level arguments are ignored until
     * reset clears it.
     */
    private static PowerGrid instance;
    private final Map<BlockPos, IPowerGenerator> generators = new HashMap<>();
    private final Map<BlockPos, IPowerConsumer> consumers = new HashMap<>();
    /**
     * Adjacency sets: each link appears in both endpoints' sets, and removeConnectionInternal
     * drops a set once it empties, so a missing key means no links.
     */
    private final Map<BlockPos, Set<BlockPos>> connections = new HashMap<>();

    public static PowerGrid get(Level level) {
        if (instance == null) {
            // Runs only on the first call; later calls return the stored instance without touching
            // the level.
            DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
            instance = storage.m_164861_(
                PowerGrid::load,
                PowerGrid::new,
                DATA_NAME
            );
        }
        return instance;
    }

    public static PowerGrid get() {
        if (instance == null) {
            throw new IllegalStateException(
                "PowerGrid.get() called before grid was initialized with a Level! " +
                "Use PowerGrid.get(Level) instead."
            );
        }
        return instance;
    }

    public static void reset() {
        // Lets the next get(Level) load or create a fresh grid; get() throws until then.
        instance = null;
    }

    public static void saveInstance() {
        if (instance != null) {
            instance.m_77762_();
        }
    }

    @Override
    public void registerGenerator(BlockPos pos, IPowerGenerator generator) {
        // A second register at the same position replaces the earlier generator without touching
        // its links.
        generators.put(pos, generator);
        m_77762_();
    }

    @Override
    public void registerConsumer(BlockPos pos, IPowerConsumer consumer) {
        consumers.put(pos, consumer);
        m_77762_();
    }

    @Override
    public void unregisterGenerator(BlockPos pos) {
        generators.remove(pos);
        m_77762_();
    }

    @Override
    public void unregisterConsumer(BlockPos pos) {
        consumers.remove(pos);
        m_77762_();
    }

    @Override
    public boolean connect(BlockPos genPos, BlockPos consumerPos) {
        // Each position must be in the matching map: genPos among generators, consumerPos among
        // consumers.
        IPowerGenerator gen = generators.get(genPos);
        IPowerConsumer consumer = consumers.get(consumerPos);

        // Validation: Both positions must be registered
        if (gen == null || consumer == null) {
            Pagophobia.LOGGER.warn("\u274c Connection failed: Invalid positions");
            return false;
        }

        // Validation: Distance check
        double distance = Math.sqrt(genPos.m_123331_(consumerPos));
        // For example, a straight offset of 80 blocks along one axis gives 80 > 75 and is refused.
        if (distance > MAX_CABLE_DISTANCE) {
            Pagophobia.LOGGER.warn(
                    "\u274c Connection failed: Distance {} > {} blocks",
                    (int) distance,
                    MAX_CABLE_DISTANCE
            );
            return false;
        }

        // Validation: Already connected
        if (isConnected(genPos, consumerPos)) {
            Pagophobia.LOGGER.warn("\u274c Connection failed: Already connected");
            return false;
        }

        // Capacity check
        int currentMaxLoad = getTotalMaxLoad(genPos);
        int newConsumerMaxDraw = consumer.getMaxPowerDraw();
        int projectedMaxLoad = currentMaxLoad + newConsumerMaxDraw;
        int generatorMaxOutput = gen.getMaxOutput();

        // Unlike the other checks, this refusal logs nothing.
        if (projectedMaxLoad > generatorMaxOutput) {
            return false;
        }

        // Establish bidirectional connection
        connections.computeIfAbsent(genPos, k -> new HashSet<>())
                .add(consumerPos);
        // Stored on both sides so getConnections, isConnected and getPowerSource work from either
        // end.
        connections.computeIfAbsent(consumerPos, k -> new HashSet<>())
                .add(genPos);

        gen.onConsumerConnected(consumerPos);
        consumer.onConnected(genPos);

        // Hands out power right away instead of waiting for the next tick pass.
        recalculateGenerator(genPos);
        m_77762_();
        return true;
    }

    @Override
    public void disconnect(BlockPos pos1, BlockPos pos2) {
        // Removes the link before resolving roles, so the map stays consistent even when neither
        // end is registered any more.
        removeConnectionInternal(pos1, pos2);

        IPowerGenerator gen = generators.get(pos1);
        IPowerConsumer consumer = consumers.get(pos2);

        // The caller may pass the positions in either order; if pos1 is not a generator, the roles
        // are swapped.
        if (gen == null) {
            gen = generators.get(pos2);
            consumer = consumers.get(pos1);
        }

        // Callbacks and recalculation run only when both ends are still registered.
        if (gen != null && consumer != null) {
            gen.onConsumerDisconnected(consumer.getPosition());
            consumer.onDisconnected();
            recalculateGenerator(gen.getPosition());
        }

        m_77762_();
    }

    @Override
    public void disconnectAll(BlockPos pos) {
        // getConnections returns a copy, so disconnect can edit connections while this loop runs.
        for (BlockPos other : getConnections(pos)) {
            disconnect(pos, other);
        }
    }

    private void removeConnectionInternal(BlockPos pos1, BlockPos pos2) {
        Set<BlockPos> conns1 = connections.get(pos1);
        Set<BlockPos> conns2 = connections.get(pos2);

        if (conns1 != null) {
            conns1.remove(pos2);
            if (conns1.isEmpty()) {
                connections.remove(pos1);
            }
        }

        if (conns2 != null) {
            conns2.remove(pos1);
            if (conns2.isEmpty()) {
                connections.remove(pos2);
            }
        }
    }

    /**
     * Gives out power in falling priority order. Each consumer gets min(its current draw, what is
     * left), and once nothing is left the rest get onPowerLost. Example: output 50, draws 30
     * (priority 3) and 40 (priority 1) give 30, then 20, with a load of 50. A consumer linked to
     * several generators is called by each generator's pass in turn.
     */
    private void recalculateGenerator(BlockPos genPos) {
        IPowerGenerator gen = generators.get(genPos);
        // An unregistered generator leaves its consumers untouched.
        if (gen == null) return;

        // Använd generatorns aktuella kapacitet, inte vår egen beräkning
        int availablePower = gen.getCurrentOutput();
        
        Set<BlockPos> conns = connections.get(genPos);
        if (conns == null || conns.isEmpty()) {
            // With no links the load is reported as zero.
            gen.onLoadChanged(0);
            return;
        }

        // Sortera konsumenter efter prioritet (högst först)
        List<IPowerConsumer> sortedConsumers = conns.stream()
                .map(consumers::get)
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingInt(IPowerConsumer::getPriority).reversed())
                .collect(Collectors.toList());

        int totalDraw = 0;

        // Fördela effekt i prioritetsordning tills den tar slut
        for (IPowerConsumer consumer : sortedConsumers) {
            if (availablePower <= 0) {
                consumer.onPowerLost();
                continue;
            }

            int requested = consumer.getCurrentPowerDraw();
            int supplied = Math.min(requested, availablePower);

            consumer.onPowerStateChanged(true, supplied);
            availablePower -= supplied;
            totalDraw += supplied;
        }

        gen.onLoadChanged(totalDraw);
    }

    @Override
    public void recalculate() {
        for (BlockPos genPos : generators.keySet()) {
            recalculateGenerator(genPos);
        }
    }

    @Override
    public void tick(Level level) {
        // Redistributes only when m_46467_ is a multiple of 20, not on every call.
        if (level.m_46467_() % 20 != 0) return;
        recalculate();
    }

    // ==================== QUERIES ====================

    @Override
    public boolean hasPower(BlockPos consumerPos) {
        IPowerConsumer consumer = consumers.get(consumerPos);
        if (consumer == null) return false;

        // Only the first running generator found is checked, in the HashSet's order, even if other
        // linked generators could cover the draw.
        IPowerGenerator source = getPowerSource(consumerPos);
        return source != null &&
                source.isRunning() &&
                source.getAvailablePower() >= consumer.getCurrentPowerDraw();
    }

    @Override
    public IPowerGenerator getPowerSource(BlockPos consumerPos) {
        // Used both for hasPower and as the running check; stopped generators are skipped.
        Set<BlockPos> conns = connections.get(consumerPos);
        if (conns == null) return null;

        for (BlockPos pos : conns) {
            IPowerGenerator gen = generators.get(pos);
            if (gen != null && gen.isRunning()) {
                return gen;
            }
        }

        return null;
    }

    @Override
    public int getTotalLoad(BlockPos generatorPos) {
        int total = 0;
        Set<BlockPos> conns = connections.get(generatorPos);

        if (conns != null) {
            for (BlockPos consumerPos : conns) {
                IPowerConsumer consumer = consumers.get(consumerPos);
                if (consumer != null) {
                    total += consumer.getCurrentPowerDraw();
                }
            }
        }

        return total;
    }

    /**
     * Counterpart of getTotalLoad using getMaxPowerDraw; only connect uses it for its capacity
     * check.
     */
    private int getTotalMaxLoad(BlockPos generatorPos) {
        int total = 0;
        Set<BlockPos> conns = connections.get(generatorPos);

        if (conns != null) {
            for (BlockPos consumerPos : conns) {
                IPowerConsumer consumer = consumers.get(consumerPos);
                if (consumer != null) {
                    total += consumer.getMaxPowerDraw();
                }
            }
        }

        return total;
    }

    @Override
    public int getTotalLoadGlobal() {
        int total = 0;

        for (BlockPos genPos : generators.keySet()) {
            total += getTotalLoad(genPos);
        }

        return total;
    }

    @Override
    public int getTotalCapacity() {
        int total = 0;

        for (IPowerGenerator gen : generators.values()) {
            total += gen.getMaxOutput();
        }

        return total;
    }

    @Override
    public Set<BlockPos> getConnections(BlockPos pos) {
        Set<BlockPos> conns = connections.get(pos);
        // Returns a copy, so callers can change it without affecting the grid.
        return conns != null ? new HashSet<>(conns) : Collections.emptySet();
    }

    @Override
    public boolean isConnected(BlockPos pos1, BlockPos pos2) {
        Set<BlockPos> conns = connections.get(pos1);
        return conns != null && conns.contains(pos2);
    }

    @Override
    public boolean isGenerator(BlockPos pos) {
        return generators.containsKey(pos);
    }

    @Override
    public boolean isConsumer(BlockPos pos) {
        return consumers.containsKey(pos);
    }

    // ==================== TYPE-SAFE ACCESS ====================

    @Override
    public <T extends IPowerGenerator> Collection<T> getGeneratorsOfType(Class<T> type) {
        // The cast follows the isInstance filter, so each element really has type T.
        return generators.values().stream()
                .filter(type::isInstance)
                .map(g -> (T) g)
                .collect(Collectors.toList());
    }

    @Override
    public <T extends IPowerConsumer> Collection<T> getConsumersOfType(Class<T> type) {
        return consumers.values().stream()
                .filter(type::isInstance)
                .map(c -> (T) c)
                .collect(Collectors.toList());
    }

    @Override
    public Collection<IPowerGenerator> getAllGenerators() {
        // New list each call; later registrations don't show up in it.
        return new ArrayList<>(generators.values());
    }

    @Override
    public Collection<IPowerConsumer> getAllConsumers() {
        return new ArrayList<>(consumers.values());
    }

    // ==================== LEGACY API ====================

    @Deprecated
    public GeneratorBE getGenerator(BlockPos pos) {
        IPowerGenerator gen = generators.get(pos);
        // Returns null for both an unknown position and a generator of another type.
        return gen instanceof GeneratorBE ? (GeneratorBE) gen : null;
    }

    @Deprecated
    public TabletChargingHubBE getHubConsumer(BlockPos pos) {
        IPowerConsumer consumer = consumers.get(pos);
        return consumer instanceof TabletChargingHubBE ? (TabletChargingHubBE) consumer : null;
    }

    @Override
    public IPowerConsumer getConsumer(BlockPos pos) {
        return consumers.get(pos);
    }

    // ==================== PERSISTENCE ====================

    public static PowerGrid load(CompoundTag tag) {
        // Only links are restored; generators and consumers start empty and must register again
        // before connect or recalculation use them.
        PowerGrid grid = new PowerGrid();
        grid.loadConnections(tag);
        return grid;
    }

    /**
     * Laddar connections med duplikat-skydd.
     */
    private void loadConnections(CompoundTag tag) {
        ListTag connectionsList = tag.m_128437_("Connections", 10);
        Set<String> loaded = new HashSet<>();

        for (int i = 0; i < connectionsList.size(); i++) {
            CompoundTag connTag = connectionsList.m_128728_(i);
            BlockPos from = NbtUtils.m_129239_(connTag.m_128469_("From"));
            BlockPos to = NbtUtils.m_129239_(connTag.m_128469_("To"));

            // Adding to the sets is idempotent anyway; the key keeps loaded.size() a count of
            // distinct links when the list holds both directions of one pair.
            String key = createConnectionKey(from, to);
            if (loaded.add(key)) {
                connections.computeIfAbsent(from, k -> new HashSet<>()).add(to);
                connections.computeIfAbsent(to, k -> new HashSet<>()).add(from);
            }
        }

        Pagophobia.LOGGER.info("[Pagophobia] \ud83d\udcc2 Loaded {} connections from NBT", loaded.size());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag connectionsList = new ListTag();
        Set<String> saved = new HashSet<>();

        for (Map.Entry<BlockPos, Set<BlockPos>> entry : connections.entrySet()) {
            BlockPos from = entry.getKey();
            for (BlockPos to : entry.getValue()) {
                String key = createConnectionKey(from, to);
                if (!saved.add(key)) continue;

                CompoundTag connTag = new CompoundTag();
                connTag.m_128365_("From", NbtUtils.m_129224_(from));
                connTag.m_128365_("To", NbtUtils.m_129224_(to));
                connectionsList.add(connTag);
            }
        }

        tag.m_128365_("Connections", connectionsList);
        Pagophobia.LOGGER.info("[Pagophobia] \ud83d\udcbe Saved {} connections to NBT", saved.size());
        return tag;
    }

    private static String createConnectionKey(BlockPos a, BlockPos b) {
        // Works on the long values from m_121878_, so the key depends only on the pair and not on
        // which end is named first.
        long packedA = a.m_121878_();
        long packedB = b.m_121878_();
        // Example: packed values 9 and 5 give "5,9" in both orders.
        return Math.min(packedA, packedB) + "," + Math.max(packedA, packedB);
    }

    @Override
    public void clear() {
        // Consumers are notified before the maps are emptied; generators get no callback.
        for (IPowerConsumer consumer : consumers.values()) {
            consumer.onDisconnected();
            consumer.onPowerLost();
        }

        generators.clear();
        consumers.clear();
        connections.clear();
        m_77762_();
        Pagophobia.LOGGER.info("[Pagophobia] \ud83e\uddf9 PowerGrid cleared");
    }
}
