/*
 * Terminal block entity that adds up emerald, rig and hash-rate figures from CryptoRigBE blocks
 * reachable over the PowerGrid, and pays emeralds out of them. Reachability starts at the
 * generator returned by getPowerSource for this block. A breadth-first walk then hops between
 * generators, and between linked NetworkSwitchBE pairs, whenever the square root of m_123331_
 * between two points is at most SCAN_RADIUS. The tick handler rebuilds the cached totals only
 * while powered and only on every twentieth tick. cashOut and withdrawEmeralds repeat the same
 * walk to extract emeralds, then adjust the cached fields. Those fields feed the getters, the
 * ContainerData view and the saved tag.
 */
package vinn.tekk.pagophobia.content.blockentities;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.IPowerGenerator;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * Central terminal that aggregates data from all connected Crypto Rigs.
 *
 * Features:
 * - Aggregates emeralds from all connected rigs
 * - Shows total hash rate
 * - Allows cash-out of all emeralds
 * - Works like an ATM interface
 */
public class ATMTerminalBE extends BlockEntity implements IPowerConsumer {

    // Power configuration
    private static final int POWER_DRAW = 1;
    /**
     * Limit for every hop in the walks. Each hop passes when the square root of m_123331_ between
     * the two positions is 25 or less. The local generator walk also drops any generator further
     * than this from the terminal itself.
     */
    private static final int SCAN_RADIUS = 25;

    // State
    private boolean isPowered = false;
    /**
     * Cached totals from the last scan. They are zeroed when unpowered, by cashOut and at the
     * start of each scan, and lowered by withdrawEmeralds. They are read by the getters,
     * ContainerData and the saved tag.
     */
    private int totalEmeralds = 0;
    private int connectedRigs = 0;
    private float totalHashRate = 0;

    /**
     * The block entity type comes from the ModBlockEntities registry entry, so that entry must be
     * registered before any terminal is created.
     */
    public ATMTerminalBE(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ATM_TERMINAL.get(), pos, state);
    }

    // ===== IPowerConsumer Implementation =====

    @Override
    public int getCurrentPowerDraw() {
        // Current and maximum draw are the same constant, so the grid always sees a fixed one-unit
        // load.
        return POWER_DRAW;
    }

    @Override
    public int getMaxPowerDraw() {
        return POWER_DRAW;
    }

    @Override
    public boolean isActive() {
        return true;  // Always active (display)
    }

    @Override
    public BlockPos getPosition() {
        // Reports the same position that the grid registration in onLoad and the getPowerSource
        // lookup in scanArea use for this block.
        return this.m_58899_();
    }

    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        // isPowered is the only gate on the periodic scan, so this callback decides whether
        // serverTick rebuilds the totals or zeroes them.
        this.isPowered = hasPower;
        this.m_6596_();
    }

    @Override
    public void onPowerLost() {
        // Clearing the flag makes the next twentieth tick zero all cached totals.
        this.isPowered = false;
        this.m_6596_();
    }

    @Override
    public void onConnected(BlockPos generatorPos) {
        // Connecting does not set isPowered; only onPowerStateChanged can turn it on.
        this.m_6596_();
    }

    @Override
    public void onDisconnected() {
        // Disconnection is treated like power loss, so the totals are wiped on the next scan tick.
        this.isPowered = false;
        this.m_6596_();
    }

    @Override
    public int getPriority() {
        // Fixed priority value handed to the grid; how it ranks against other consumers is decided
        // by the grid.
        return 10;
    }

    @Override
    public String getConsumerType() {
        return "ATMTerminal";
    }

    // ===== Tick Logic =====

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T be) {
        // Nothing runs when level.m_5776_() is true, so the scans and cached totals live only on
        // that side.
        if (level.m_5776_()) return;

        // Unchecked cast: this ticker must be attached only to ATMTerminalBE instances, or it
        // throws ClassCastException.
        ATMTerminalBE atm = (ATMTerminalBE) be;
        atm.serverTick(level);
    }

    private void serverTick(Level level) {
        if (level.m_46467_() % 20 != 0) return;  // 1x per second

        // An unpowered terminal shows zeros instead of stale figures, and no grid walk is done.
        if (!isPowered) {
            totalEmeralds = 0;
            connectedRigs = 0;
            totalHashRate = 0;
            return;
        }

        // Scan for connected crypto rigs
        scanArea(level);
    }

    // ===== Rig Scanning =====

    /**
     * Scan for all connected rigs and aggregate their data.
     */
    private void scanArea(Level level) {
        // Totals restart from zero each time because scanGeneratorRigs only adds to them.
        totalEmeralds = 0;
        connectedRigs = 0;
        totalHashRate = 0;

        Set<BlockPos> scannedRigs = new HashSet<>();
        Set<BlockPos> scannedGenerators = new HashSet<>();
        PowerGrid grid = PowerGrid.get(level);

        // 1. Get local generator
        IPowerGenerator mySource = grid.getPowerSource(this.m_58899_());
        // With no generator feeding this terminal the totals stay at zero. The switch scan is
        // skipped too, even if switches are nearby.
        if (mySource == null) return;

        Queue<BlockPos> toScan = new ArrayDeque<>();
        // The starting generator is marked as seen before the loop, so the neighbour search never
        // queues it again.
        toScan.add(mySource.getPosition());
        scannedGenerators.add(mySource.getPosition());

        // 2. Scan local generators
        while (!toScan.isEmpty()) {
            BlockPos genPos = toScan.poll();

            // A queued generator further than 25 from the terminal yields no rigs and is not
            // expanded. Generators beyond the radius therefore end the chain.
            if (Math.sqrt(this.m_58899_().m_123331_(genPos)) > SCAN_RADIUS) continue;

            // Scan rigs connected to this generator
            scanGeneratorRigs(level, genPos, scannedRigs);

            // Find next generators
            for (IPowerGenerator otherGen : grid.getAllGenerators()) {
                // Each generator visited checks every grid generator, so the cost of one walk
                // grows with the square of the generator count.
                BlockPos otherPos = otherGen.getPosition();
                if (!scannedGenerators.contains(otherPos)) {
                    if (Math.sqrt(genPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                        scannedGenerators.add(otherPos);
                        toScan.add(otherPos);
                    }
                }
            }
        }

        // 3. Scan linked network switches
        scanSwitches(level, scannedRigs, scannedGenerators);

        // The block is only marked changed when at least one mining rig was counted. A scan that
        // drops the totals to zero does not call m_6596_ here.
        if (connectedRigs > 0) {
            this.m_6596_();
        }
    }

    /**
     * Scan through linked network switches.
     */
    private void scanSwitches(Level level, Set<BlockPos> scannedRigs, Set<BlockPos> scannedGenerators) {
        // Switch hopping shares scannedRigs and scannedGenerators with scanArea. Rigs and
        // generators already counted through local generators are not counted twice.
        PowerGrid grid = PowerGrid.get(level);
        BlockPos atmPos = this.m_58899_();
        Set<BlockPos> scannedSwitches = new HashSet<>();
        Queue<BlockPos> switchQueue = new ArrayDeque<>();

        // Find switches near us
        for (IPowerConsumer consumer : grid.getAllConsumers()) {
            // Only switches for which isLinkActive is true and that lie within 25 of the terminal
            // seed the queue. The add check keeps each switch queued once.
            if (consumer instanceof NetworkSwitchBE sw && sw.isLinkActive()) {
                BlockPos swPos = sw.getPosition();
                if (Math.sqrt(atmPos.m_123331_(swPos)) <= SCAN_RADIUS) {
                    if (scannedSwitches.add(swPos)) {
                        switchQueue.add(swPos);
                    }
                }
            }
        }

        // Follow switch links
        while (!switchQueue.isEmpty()) {
            BlockPos switchPos = switchQueue.poll();
            BlockEntity be = level.m_7702_(switchPos);
            if (be instanceof NetworkSwitchBE sw && sw.isLinked()) {
                BlockPos linkedPos = sw.getLinkedSwitchPos();
                // The far end of a link is skipped when level.m_46739_ is false for its position.
                // That switch's neighbours are then not expanded through it.
                if (!level.m_46739_(linkedPos)) continue;

                // Scan around linked switch
                for (IPowerGenerator gen : grid.getAllGenerators()) {
                    BlockPos genPos = gen.getPosition();
                    // Generators are gathered around the linked far-end position, not around the
                    // queued switch. For example, a switch pair 200 blocks apart can reach rigs
                    // near the far end.
                    if (Math.sqrt(linkedPos.m_123331_(genPos)) <= SCAN_RADIUS) {
                        // The add result doubles as the visited check, so each generator's rigs
                        // are scanned at most once per walk.
                        if (scannedGenerators.add(genPos)) {
                            scanGeneratorRigs(level, genPos, scannedRigs);
                        }
                    }
                }

                // Continue with switch links
                for (IPowerConsumer consumer : grid.getAllConsumers()) {
                    // Further switches are searched near the far end of the link, which lets the
                    // walk chain across several switch pairs.
                    if (consumer instanceof NetworkSwitchBE otherSw && otherSw.isLinkActive()) {
                        BlockPos otherPos = otherSw.getPosition();
                        if (Math.sqrt(linkedPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                            if (scannedSwitches.add(otherPos)) {
                                switchQueue.add(otherPos);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scan rigs connected to a generator.
     */
    private void scanGeneratorRigs(Level level, BlockPos genPos, Set<BlockPos> scannedRigs) {
        PowerGrid grid = PowerGrid.get(level);
        Set<BlockPos> connections = grid.getConnections(genPos);

        // A generator with no connection set contributes nothing; the null check avoids iterating
        // it.
        if (connections == null) return;

        for (BlockPos connPos : connections) {
            // Each connection is marked before its type is checked, so a position is never counted
            // twice even if several generators list it.
            if (!scannedRigs.add(connPos)) continue;

            BlockEntity be = level.m_7702_(connPos);
            if (be instanceof CryptoRigBE rig) {
                // Broken rigs and idle rigs add nothing to the three totals. For example, three
                // rigs holding 5, 7 and 9 emeralds, with the second not mining, give totalEmeralds
                // 14 and connectedRigs 2.
                if (rig.isBroken()) continue;

                // Only count active, mining rigs
                if (rig.isMining()) {
                    totalEmeralds += rig.getStoredEmeralds();
                    connectedRigs++;
                    totalHashRate += rig.getHashRate();
                }
            }
        }
    }

    // ===== Cash Out =====

    /**
     * Cash out all emeralds from connected rigs.
     * @return Total emeralds collected
     */
    public int cashOut(Level level) {
        // Running sum of extractEmeralds results. The walk is the same as in scanArea, but it runs
        // whether or not isPowered is set and without scanArea's broken and mining checks.
        int collected = 0;

        Set<BlockPos> scannedRigs = new HashSet<>();
        Set<BlockPos> scannedGenerators = new HashSet<>();
        Set<BlockPos> scannedSwitches = new HashSet<>();
        PowerGrid grid = PowerGrid.get(level);
        BlockPos atmPos = this.m_58899_();

        Queue<BlockPos> genQueue = new ArrayDeque<>();
        // Without a local generator the generator queue stays empty, but the switch walk below
        // still runs.
        IPowerGenerator mySource = grid.getPowerSource(this.m_58899_());
        if (mySource != null) {
            genQueue.add(mySource.getPosition());
            scannedGenerators.add(mySource.getPosition());
        }

        // Scan local generators and their rigs
        while (!genQueue.isEmpty()) {
            BlockPos genPos = genQueue.poll();

            if (Math.sqrt(atmPos.m_123331_(genPos)) > SCAN_RADIUS) continue;

            // Cash out rigs connected to this generator
            Set<BlockPos> connections = grid.getConnections(genPos);
            if (connections != null) {
                for (BlockPos connPos : connections) {
                    // scannedRigs is shared by both phases, so a rig reachable both locally and
                    // through a switch is emptied only once.
                    if (!scannedRigs.add(connPos)) continue;

                    BlockEntity be = level.m_7702_(connPos);
                    if (be instanceof CryptoRigBE rig) {
                        // Every CryptoRigBE reached contributes its full extractEmeralds result to
                        // the payout.
                        collected += rig.extractEmeralds();
                    }
                }
            }

            // Find next generators
            for (IPowerGenerator otherGen : grid.getAllGenerators()) {
                BlockPos otherPos = otherGen.getPosition();
                if (!scannedGenerators.contains(otherPos)) {
                    if (Math.sqrt(genPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                        scannedGenerators.add(otherPos);
                        genQueue.add(otherPos);
                    }
                }
            }
        }

        // Scan through linked switches
        Queue<BlockPos> switchQueue = new ArrayDeque<>();
        // Switch seeding and following mirror scanSwitches, but they use local sets. Generators
        // already handled by the local walk are not skipped here, while their rigs are skipped
        // through scannedRigs.
        for (IPowerConsumer consumer : grid.getAllConsumers()) {
            if (consumer instanceof NetworkSwitchBE sw && sw.isLinkActive()) {
                BlockPos swPos = sw.getPosition();
                if (Math.sqrt(atmPos.m_123331_(swPos)) <= SCAN_RADIUS) {
                    if (scannedSwitches.add(swPos)) {
                        switchQueue.add(swPos);
                    }
                }
            }
        }

        // Breadth-first over switch links. scannedSwitches prevents re-queueing, so cycles of
        // linked switches terminate.
        while (!switchQueue.isEmpty()) {
            BlockPos switchPos = switchQueue.poll();
            BlockEntity be = level.m_7702_(switchPos);
            if (be instanceof NetworkSwitchBE sw && sw.isLinked()) {
                BlockPos linkedPos = sw.getLinkedSwitchPos();
                if (!level.m_46739_(linkedPos)) continue;

                for (IPowerGenerator gen : grid.getAllGenerators()) {
                    BlockPos genPos = gen.getPosition();
                    if (Math.sqrt(linkedPos.m_123331_(genPos)) <= SCAN_RADIUS) {
                        Set<BlockPos> connections = grid.getConnections(genPos);
                        if (connections != null) {
                            for (BlockPos connPos : connections) {
                                // Marking the rig before extraction keeps a rig near two linked
                                // switches from being paid twice.
                                if (!scannedRigs.add(connPos)) continue;
                                BlockEntity rigBe = level.m_7702_(connPos);
                                if (rigBe instanceof CryptoRigBE rig) {
                                    collected += rig.extractEmeralds();
                                }
                            }
                        }
                    }
                }

                for (IPowerConsumer consumer : grid.getAllConsumers()) {
                    if (consumer instanceof NetworkSwitchBE otherSw && otherSw.isLinkActive()) {
                        BlockPos otherPos = otherSw.getPosition();
                        if (Math.sqrt(linkedPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                            if (scannedSwitches.add(otherPos)) {
                                switchQueue.add(otherPos);
                            }
                        }
                    }
                }
            }
        }

        // Reset totals
        totalEmeralds = 0;
        // Cached totals are zeroed outright rather than reduced by collected; the next powered
        // scan rebuilds them.
        connectedRigs = 0;
        totalHashRate = 0;
        this.m_6596_();

        return collected;
    }

    /**
     * Withdraw a specific amount of emeralds.
     */
    public int withdrawEmeralds(int amount) {
        // Returns 0 without touching any rig when unpowered or when f_58857_ is null, unlike
        // cashOut.
        if (!isPowered || f_58857_ == null) return 0;

        // Counts down as rigs give up emeralds; amount minus remaining is the amount actually
        // withdrawn.
        int remaining = amount;

        Set<BlockPos> scannedRigs = new HashSet<>();
        Set<BlockPos> scannedGenerators = new HashSet<>();
        Set<BlockPos> scannedSwitches = new HashSet<>();
        PowerGrid grid = PowerGrid.get(f_58857_);
        BlockPos atmPos = this.m_58899_();

        Queue<BlockPos> genQueue = new ArrayDeque<>();
        IPowerGenerator mySource = grid.getPowerSource(this.m_58899_());
        if (mySource != null) {
            genQueue.add(mySource.getPosition());
            scannedGenerators.add(mySource.getPosition());
        }

        // Scan local generators and their rigs
        while (!genQueue.isEmpty() && remaining > 0) {
            // The loop condition also stops the walk once remaining reaches zero, so no further
            // generators are expanded.
            BlockPos genPos = genQueue.poll();

            if (Math.sqrt(atmPos.m_123331_(genPos)) > SCAN_RADIUS) continue;

            // Take from rigs connected to this generator
            Set<BlockPos> connections = grid.getConnections(genPos);
            if (connections != null) {
                for (BlockPos connPos : connections) {
                    // Stops mid-generator once the request is met, leaving the remaining
                    // connections unmarked and untouched.
                    if (remaining <= 0) break;
                    if (!scannedRigs.add(connPos)) continue;

                    BlockEntity be = f_58857_.m_7702_(connPos);
                    if (be instanceof CryptoRigBE rig && rig.getStoredEmeralds() > 0) {
                        // Never asks a rig for more than it holds or than is still owed. For
                        // example, a request of 10 against rigs holding 4 and 8 takes 4, then
                        // min(6, 8) = 6, returning 10.
                        int toTake = Math.min(remaining, rig.getStoredEmeralds());
                        int extracted = rig.extractEmeralds(toTake);
                        remaining -= extracted;
                    }
                }
            }

            // Find next generators
            for (IPowerGenerator otherGen : grid.getAllGenerators()) {
                BlockPos otherPos = otherGen.getPosition();
                if (!scannedGenerators.contains(otherPos)) {
                    if (Math.sqrt(genPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                        scannedGenerators.add(otherPos);
                        genQueue.add(otherPos);
                    }
                }
            }
        }

        // Scan through linked switches
        Queue<BlockPos> switchQueue = new ArrayDeque<>();
        for (IPowerConsumer consumer : grid.getAllConsumers()) {
            if (consumer instanceof NetworkSwitchBE sw && sw.isLinkActive()) {
                BlockPos swPos = sw.getPosition();
                if (Math.sqrt(atmPos.m_123331_(swPos)) <= SCAN_RADIUS) {
                    if (scannedSwitches.add(swPos)) {
                        switchQueue.add(swPos);
                    }
                }
            }
        }

        // The switch phase is skipped entirely when the local generators already met the request.
        while (!switchQueue.isEmpty() && remaining > 0) {
            BlockPos switchPos = switchQueue.poll();
            BlockEntity be = f_58857_.m_7702_(switchPos);
            if (be instanceof NetworkSwitchBE sw && sw.isLinked()) {
                BlockPos linkedPos = sw.getLinkedSwitchPos();
                if (!f_58857_.m_46739_(linkedPos)) continue;

                for (IPowerGenerator gen : grid.getAllGenerators()) {
                    BlockPos genPos = gen.getPosition();
                    if (Math.sqrt(linkedPos.m_123331_(genPos)) <= SCAN_RADIUS) {
                        Set<BlockPos> connections = grid.getConnections(genPos);
                        if (connections != null) {
                            for (BlockPos connPos : connections) {
                                if (remaining <= 0) break;
                                if (!scannedRigs.add(connPos)) continue;
                                BlockEntity rigBe = f_58857_.m_7702_(connPos);
                                if (rigBe instanceof CryptoRigBE rig && rig.getStoredEmeralds() > 0) {
                                    int toTake = Math.min(remaining, rig.getStoredEmeralds());
                                    int extracted = rig.extractEmeralds(toTake);
                                    remaining -= extracted;
                                }
                            }
                        }
                    }
                }

                for (IPowerConsumer consumer : grid.getAllConsumers()) {
                    if (consumer instanceof NetworkSwitchBE otherSw && otherSw.isLinkActive()) {
                        BlockPos otherPos = otherSw.getPosition();
                        if (Math.sqrt(linkedPos.m_123331_(otherPos)) <= SCAN_RADIUS) {
                            if (scannedSwitches.add(otherPos)) {
                                switchQueue.add(otherPos);
                            }
                        }
                    }
                }
            }
        }

        // Update total
        totalEmeralds = Math.max(0, totalEmeralds - (amount - remaining));
        // The cached total drops by the amount withdrawn, floored at zero. For example, a total of
        // 12 after withdrawing 10 becomes 2, and a total of 3 becomes 0.
        this.m_6596_();

        // Can be less than amount when reachable rigs hold fewer emeralds than requested.
        return amount - remaining;
    }

    // ===== Getters =====

    public boolean isPowered() {
        // Reflects the last grid power callback, or the flag restored from the saved tag.
        return isPowered;
    }

    public int getTotalEmeralds() {
        return totalEmeralds;
    }

    public int getConnectedRigs() {
        return connectedRigs;
    }

    public float getTotalHashRate() {
        return totalHashRate;
    }

    // ===== NBT =====

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Writes the four cached fields under fixed keys; m_142466_ below must read the same names
        // and types.
        super.m_183515_(tag);
        tag.m_128379_("IsPowered", isPowered);
        tag.m_128405_("TotalEmeralds", totalEmeralds);
        tag.m_128405_("ConnectedRigs", connectedRigs);
        tag.m_128350_("TotalHashRate", totalHashRate);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Restored values stand until the next scan tick recomputes or zeroes them.
        this.isPowered = tag.m_128471_("IsPowered");
        this.totalEmeralds = tag.m_128451_("TotalEmeralds");
        this.connectedRigs = tag.m_128451_("ConnectedRigs");
        this.totalHashRate = tag.m_128457_("TotalHashRate");
    }

    // ===== ContainerData =====

    public ContainerData getContainerData() {
        // Read-only view of six ints; the empty setter means any writes through m_8050_ are
        // discarded.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> isPowered ? 1 : 0;
                    case 1 -> totalEmeralds;
                    case 2 -> connectedRigs;
                    // The hash rate is truncated toward zero, so 2.9 is reported as 2.
                    case 3 -> (int) totalHashRate;
                    // Slots 4 and 5 always return the constants 0 and 1; they read no state.
                    case 4 -> 0;
                    case 5 -> 1;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) { }

            @Override
            public int m_6499_() {
                return 6;
            }
        };
    }

    // ===== Registration =====

    @Override
    public void onLoad() {
        // Only the side where level.m_5776_() is false registers with the grid, matching the tick
        // guard and the removal below.
        super.onLoad();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }

    @Override
    public void m_7651_() {
        // Unregistering before calling super keeps the grid from holding this consumer after the
        // block entity is removed.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).unregisterConsumer(f_58858_);
        }
        super.m_7651_();
    }
}
