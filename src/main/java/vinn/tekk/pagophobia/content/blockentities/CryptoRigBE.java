/*
 * Runs an emerald-producing power consumer at one block position. The power grid sets its power
 * state through the consumer callbacks, and the static tick sends each game tick to serverTick or
 * clientTick depending on level.m_5776_(). On the server, a powered rig that is not broken adds a
 * tier-dependent fraction of an emerald each tick and turns it into whole emeralds. On the same
 * path, once per 20 game ticks it may lose health until it breaks, and startRepair restores it.
 * The client only reads the flags written by m_183515_ and read by m_142466_ through m_5995_,
 * m_58483_ and onDataPacket, and uses them to spawn particles and sounds. The rig registers with
 * PowerGridAPI in onLoad and unregisters in m_7651_, on the server only.
 */
package vinn.tekk.pagophobia.content.blockentities;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * CryptoRig block entity - power system consumer.
 *
 * Generates emeralds at a fixed rate when powered.
 * Health system: rigs can break down and need repairs.
 */
public class CryptoRigBE extends BlockEntity implements IPowerConsumer {

    /**
     * Per-tier constants: the power needed to run, emeralds produced per second, and the name
     * reported by getConsumerType.
     */
    public enum Tier {
        BASIC(3, 0.05f, 0.0167f, "CryptoRig"),
        OVERCLOCKED(8, 0.15f, 0.01875f, "OverclockedRig"),
        QUANTUM(20, 0.4f, 0.02f, "QuantumRig");

        public final int powerDraw;
        public final float emeraldsPerSecond;
        public final float efficiency;
        public final String typeName;

        Tier(int powerDraw, float emeraldsPerSecond, float efficiency, String typeName) {
            this.powerDraw = powerDraw;
            this.emeraldsPerSecond = emeraldsPerSecond;
            this.efficiency = efficiency;
            this.typeName = typeName;
        }
    }

    /**
     * One shared generator for degradation rolls, particle jitter and the displayed hash rate.
     */
    private static final Random RANDOM = new Random();
    /**
     * Used both to split per-second output into per-tick output and as the period, in game ticks,
     * between degradation rolls.
     */
    private static final int TICKS_PER_SECOND = 20;
    private static final float EMERALD_INCREMENT_PER_TICK = 0.05f;

    // Health system
    private float rigHealth = 100.0f;
    /**
     * Health starts at this value and repair restores it; it is also the default when a saved tag
     * has no RigHealth entry.
     */
    private static final float MAX_HEALTH = 100.0f;
    /**
     * While true, serverTick neither produces nor degrades until startRepair clears it; it is
     * saved and synced so the client can show the broken effects.
     */
    private boolean isBroken = false;

    // Beep timing
    private int beepTimer = 0;
    /**
     * The client beeps when m_46467_() is a multiple of this, so every broken rig in a level beeps
     * on the same ticks.
     */
    private static final int BEEP_INTERVAL = 20; // 1 second between beeps
    /**
     * Breakdown and repair both reset it to false, so the power-down sound plays once per
     * breakdown, on the first powered tick after breaking.
     */
    private boolean powerDownPlayed = false; // Track if power down sound played

    // Tier configuration
    private Tier tier = Tier.BASIC;

    // Power state
    private boolean isPowered = false;
    /**
     * The amount last handed over by the grid; serverTick only runs while this is at least
     * tier.powerDraw.
     */
    private int suppliedPower = 0;

    // Production state
    private float accumulatedEmeralds = 0.0f;
    /**
     * Whole emeralds waiting to be extracted; accumulatedEmeralds keeps only the leftover fraction
     * after each conversion.
     */
    private int wholeEmeralds = 0;

    // Statistics
    private int ticksRunning = 0;
    /**
     * Set by the power callbacks and serverTick, and combined with isBroken in isMining, while
     * isActive() returns true regardless.
     */
    private boolean isActive = false;

    /**
     * Starts as BASIC; m_142466_ replaces the tier if the saved tag names another one.
     */
    public CryptoRigBE(BlockPos pos, BlockState state) {
        this(pos, state, Tier.BASIC);
    }

    public CryptoRigBE(BlockPos pos, BlockState state, Tier tier) {
        // Every tier shares the CRYPTO_RIG type, so the tier is carried only by this field and its
        // saved name.
        super(ModBlockEntities.CRYPTO_RIG.get(), pos, state);
        this.tier = tier;
    }

    // ========== IPowerConsumer Implementation ==========

    @Override
    public int getCurrentPowerDraw() {
        // The draw is fixed per tier and does not change while broken or idle.
        return tier.powerDraw;
    }

    @Override
    public int getMaxPowerDraw() {
        return tier.powerDraw;
    }

    @Override
    public boolean isActive() {
        return true; // Always reports as active
    }

    @Override
    public BlockPos getPosition() {
        return m_58899_();
    }

    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        this.isPowered = hasPower;
        this.suppliedPower = suppliedAmount;
        // For example, an OVERCLOCKED rig given 5 of its 8 is powered but not active.
        this.isActive = hasPower && suppliedAmount >= tier.powerDraw;
        m_6596_();
    }

    @Override
    public void onPowerLost() {
        this.isPowered = false;
        this.suppliedPower = 0;
        this.isActive = false;
        m_6596_();
    }

    /**
     * Power flags are left unchanged here; only onPowerStateChanged, onPowerLost and
     * onDisconnected set them.
     */
    @Override
    public void onConnected(BlockPos generatorPos) {
        m_6596_();
    }

    @Override
    public void onDisconnected() {
        this.isPowered = false;
        this.suppliedPower = 0;
        this.isActive = false;
        m_6596_();
    }

    @Override
    public int getPriority() {
        // Low priority
        return -5;
    }

    @Override
    public String getConsumerType() {
        return tier.typeName;
    }

    // ========== Tier Access ==========

    public Tier getTier() {
        return tier;
    }

    // ========== Accessors ==========

    public boolean isPowered() {
        return isPowered;
    }

    /**
     * isActive can stay true from onPowerStateChanged while broken, because serverTick returns
     * before touching it, so the broken check is needed here.
     */
    public boolean isMining() {
        return isActive && !isBroken;
    }

    public boolean isBroken() {
        return isBroken;
    }

    public float getHealth() {
        return rigHealth;
    }

    /**
     * BASIC gives a value from 5 to 15 and QUANTUM from 40 to 50, with a new random value on every
     * call.
     */
    public float getHashRate() {
        // Simulated hash rate for display - varies with tier and randomness
        return tier.emeraldsPerSecond * 100.0f + RANDOM.nextFloat() * 10.0f;
    }

    // ========== Ticker ==========

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T blockEntity) {
        // The cast assumes the ticker is only attached to CryptoRigBE; any other block entity
        // would throw ClassCastException.
        if (level.m_5776_()) {
            CryptoRigBE be = (CryptoRigBE) blockEntity;
            be.clientTick(level, pos);
        } else {
            CryptoRigBE be = (CryptoRigBE) blockEntity;
            be.serverTick();
        }
    }

    /**
     * The order matters: the power check first, then the broken check, then degradation, then
     * production.
     */
    private void serverTick() {
        // Check if we should be running
        if (!isPowered || suppliedPower < tier.powerDraw) {
            // Without enough power neither health nor production changes, so an unpowered rig
            // never breaks down.
            this.isActive = false;
            return;
        }

        // ===== BROKEN STATE: Play power-down sound once =====
        if (isBroken) {
            // Play power-down sound once when first broken
            if (!powerDownPlayed && f_58857_ != null) {
                // Powering down / switching off sound - just once
                f_58857_.m_5594_(null, m_58899_(),
                    SoundEvents.f_11738_, SoundSource.BLOCKS,
                    0.8f, 0.5f);
                // The sound only plays while powered, because the power check returns first; a
                // broken rig without power waits until power returns.
                powerDownPlayed = true;
            }

            // Nothing else to do - block is broken until repaired
            return;
        }

        // ===== WORKING STATE =====
        this.isActive = true;
        ticksRunning++;

        assert f_58857_ != null;
        // Health degradation (every 20 ticks, with randomness)
        if (f_58857_.m_46467_() % TICKS_PER_SECOND == 0) {
            if (RANDOM.nextFloat() < 0.45f) { // 45% chance per second to degrade
                // BASIC loses 0.5 per hit, so it needs 200 hits; at 45% per second that is about
                // 444 seconds of powered running on average, while QUANTUM at 0.15 needs 667 hits,
                // about 1482 seconds.
                rigHealth -= getDegradationRate();

                // Check for breakdown
                if (rigHealth <= 0) {
                    // Clamping keeps the saved health and container value 6 from going negative.
                    rigHealth = 0;
                    isBroken = true;
                    powerDownPlayed = false; // Reset so power-down sound plays once
                    m_6596_();

                    if (f_58857_ != null && !f_58857_.m_5776_()) {
                        f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
                    }
                }
            }
        }

        // Emerald accumulation
        float emeraldsThisTick = tier.emeraldsPerSecond / TICKS_PER_SECOND;
        // Production still happens on the tick the rig breaks, because the broken check runs only
        // at the start of the method. BASIC adds 0.05/20 = 0.0025 per tick, about 400 ticks per
        // emerald; QUANTUM adds 0.02, about 50 ticks.
        accumulatedEmeralds += emeraldsThisTick;

        // Convert accumulated to whole emeralds
        if (accumulatedEmeralds >= 1.0f) {
            // The cast truncates; every tier adds less than 1 per tick, so this is 1 in practice
            // and the remainder stays below 1.
            int newEmeralds = (int) accumulatedEmeralds;
            wholeEmeralds += newEmeralds;
            accumulatedEmeralds -= newEmeralds;
            // The rig is marked changed only when a whole emerald is added, not on every
            // fractional tick.
            m_6596_();
        }
    }

    /**
     * Depends only on isBroken, isActive and tier, which reach the client through the synced data.
     */
    private void clientTick(Level level, BlockPos pos) {
        // ===== BROKEN STATE: Smoke + continuous sound =====
        if (isBroken) {
            // Spawn particles at block center
            if (level.m_46467_() % 3 == 0) {
                // On every third game tick, one particle near the top center, with ±0.15
                // horizontal spread, up to 0.2 extra height and a slow upward drift.
                double x = pos.m_123341_() + 0.5;
                double y = pos.m_123342_() + 0.7; // Higher - at top of block
                double z = pos.m_123343_() + 0.5;

                level.m_7106_(ParticleTypes.f_123777_,
                    x + (RANDOM.nextDouble() - 0.5) * 0.3,
                    y + RANDOM.nextDouble() * 0.2,
                    z + (RANDOM.nextDouble() - 0.5) * 0.3,
                    0, 0.02, 0);
            }

            // Beeping sound every second (20 ticks)
            if (level.m_46467_() % BEEP_INTERVAL == 0) {
                // Continuous beeping/warning sound
                level.m_245747_(pos, SoundEvents.f_12170_.get(), SoundSource.BLOCKS, 0.5f, 0.5f, false);
            }

            return; // Don't do working animations when broken
        }

        // ===== WORKING STATE =====
        if (!isActive) {
            // An idle rig that is not broken shows nothing.
            return;
        }

        // Spawn working particles
        if (level.m_46467_() % 4 == 0) { // Every 4 ticks
            // Working particles start inside the middle 0.4 of the block in x and z.
            double x = pos.m_123341_() + 0.3 + RANDOM.nextDouble() * 0.4;
            double y = pos.m_123342_() + 0.6;
            double z = pos.m_123343_() + 0.3 + RANDOM.nextDouble() * 0.4;

            level.m_7106_(
                ParticleTypes.f_175830_,
                x, y, z,
                (RANDOM.nextDouble() - 0.5) * 0.02,
                0.02 + RANDOM.nextDouble() * 0.03,
                (RANDOM.nextDouble() - 0.5) * 0.02
            );
        }

        // Occasional flash for the quantum tier
        if (tier == Tier.QUANTUM && level.m_46467_() % 10 == 0) {
            // This runs on top of the 4-tick particles; on multiples of 20 both fire on the same
            // tick.
            double x = pos.m_123341_() + 0.5;
            double y = pos.m_123342_() + 0.7;
            double z = pos.m_123343_() + 0.5;

            level.m_7106_(
                ParticleTypes.f_123748_,
                x, y, z,
                0, 0.03, 0
            );
        }
    }

    // ========== Resource Access ==========

    /**
     * Extracts all accumulated whole emeralds.
     * @return The number of emeralds extracted
     */
    public int extractEmeralds() {
        // Takes every whole emerald; the fractional progress stays in accumulatedEmeralds.
        int extracted = wholeEmeralds;
        wholeEmeralds = 0;
        m_6596_();
        return extracted;
    }

    /**
     * @return The number of whole emeralds waiting to be extracted
     */
    public int getStoredEmeralds() {
        return wholeEmeralds;
    }

    /**
     * @return The fractional progress towards the next emerald (0.0 to 1.0)
     */
    public float getAccumulatedFraction() {
        // After each server conversion this lies between 0 and just under 1.
        return accumulatedEmeralds;
    }

    // ========== Serialization ==========

    @Override
    protected void m_183515_(CompoundTag tag) {
        // isActive is saved along with health and isBroken so that clientTick has it after a sync.
        super.m_183515_(tag);
        tag.m_128379_("IsPowered", isPowered);
        tag.m_128405_("SuppliedPower", suppliedPower);
        tag.m_128350_("AccumulatedEmeralds", accumulatedEmeralds);
        tag.m_128405_("WholeEmeralds", wholeEmeralds);
        tag.m_128359_("Tier", tier.name());
        tag.m_128350_("RigHealth", rigHealth);
        tag.m_128379_("IsBroken", isBroken);
        tag.m_128379_("IsActive", isActive);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.isPowered = tag.m_128471_("IsPowered");
        this.suppliedPower = tag.m_128451_("SuppliedPower");
        this.accumulatedEmeralds = tag.m_128457_("AccumulatedEmeralds");
        this.wholeEmeralds = tag.m_128451_("WholeEmeralds");

        // A missing or empty name keeps the current tier; a name that matches no constant falls
        // back to BASIC.
        String tierName = tag.m_128461_("Tier");
        if (!tierName.isEmpty()) {
            try {
                this.tier = Tier.valueOf(tierName);
            } catch (IllegalArgumentException e) {
                this.tier = Tier.BASIC;
            }
        }

        // Health data (with default for old saves)
        this.rigHealth = tag.m_128441_("RigHealth") ? tag.m_128457_("RigHealth") : MAX_HEALTH;
        // powerDownPlayed is not saved, so after loading, a broken rig plays the power-down sound
        // once more when powered.
        this.isBroken = tag.m_128471_("IsBroken");
        this.isActive = tag.m_128471_("IsActive");
    }

    // ========== Sync ==========

    @Override
    public CompoundTag m_5995_() {
        // Writes the same fields as saving, so the client receives health, isBroken and isActive
        // along with the power state.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A packet with no tag leaves the client state as it was.
        if (pkt.m_131708_() != null) {
            m_142466_(pkt.m_131708_());
        }
    }

    // ========== Container Data (for GUI) ==========

    public ContainerData getContainerData() {
        // Each call returns a new view that reads the live fields when queried. Index 0 is
        // powered, 1 supplied, 2 draw, 3 stored, 4 active, 5 progress, 6 health, 7 broken.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> isPowered ? 1 : 0;
                    case 1 -> suppliedPower;
                    case 2 -> tier.powerDraw;
                    case 3 -> wholeEmeralds;
                    case 4 -> isActive ? 1 : 0;
                    // Truncated: 0.379 accumulated shows as 37.
                    case 5 -> (int) (accumulatedEmeralds * 100); // Progress 0-100
                    case 6 -> (int) rigHealth; // Health 0-100
                    case 7 -> isBroken ? 1 : 0; // Broken state
                    default -> 0;
                };
            }

            // Writes are dropped, so nothing can change rig state through this object.
            @Override
            public void m_8050_(int index, int value) {
                // Read-only
            }

            @Override
            public int m_6499_() {
                // Must match the indices 0 to 7 served above.
                return 8;
            }
        };
    }

    // ========== Health System Methods ==========

    /**
     * Get health lost per degradation step based on tier
     */
    private float getDegradationRate() {
        // Higher tiers lose less health per hit, and with the same 45% roll they last longer.
        return switch (tier) {
            case BASIC -> 0.50f;
            case OVERCLOCKED -> 0.30f;
            case QUANTUM -> 0.15f;
        };
    }

    /**
     * Repair the crypto rig
     */
    public void startRepair() {
        // Works whatever the current health or power, and clears the sound flag so the next
        // breakdown plays it again.
        rigHealth = MAX_HEALTH;
        isBroken = false;
        powerDownPlayed = false;
        m_6596_();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Extract a specific amount of emeralds (for partial extraction)
     */
    public int extractEmeralds(int amount) {
        // Asking for 5 with 3 stored returns 3 and leaves 0 stored.
        int toExtract = Math.min(amount, wholeEmeralds);
        wholeEmeralds -= toExtract;
        m_6596_();
        return toExtract;
    }

    // ========== Registration ==========

    @Override
    public void onLoad() {
        super.onLoad();
        // Only the server-side instance registers, keyed by its position f_58858_.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }

    @Override
    public void m_7651_() {
        // Unregisters before calling super, again only on the server side.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            PowerGridAPI.get(f_58857_).unregisterConsumer(f_58858_);
        }
        super.m_7651_();
    }
}
