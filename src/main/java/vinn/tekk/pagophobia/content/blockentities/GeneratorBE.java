package vinn.tekk.pagophobia.content.blockentities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

import vinn.tekk.pagophobia.api.IPowerGenerator;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.client.GeneratorSoundInstance;
import vinn.tekk.pagophobia.config.PagophobiaConfig;
import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.network.GeneratorRequestPacket;
import vinn.tekk.pagophobia.network.GeneratorSyncPacket;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * Generator Block Entity - Supplies power to the grid
 *
 * Generator consumes 1 fuel every burnInterval ticks.
 * Tiers define max power output, fuel capacity and burn interval.
 *
 * Client-side: Spawns particles based on load level (1-4)
 */
public class GeneratorBE extends BlockEntity implements IPowerGenerator {

    // Ticks between smoke particle bursts
    private static final int SMOKE_INTERVAL = 3;

    // Generator tier types
    public enum Tier {
        /**
         * Each tier lists (maxPower, maxFuel, burnInterval, typeName). A full BASIC tank of 1000
         * fuel lasts 1000 * 20 = 20000 ticks when ventilation is good.
         */
        BASIC(20, 1000, 20, "BasicGenerator"),
        REINFORCED(40, 1500, 17, "ReinforcedGenerator"),
        BLAZE(55, 2000, 12, "BlazeGenerator"),
        EMERALD(100, 7500, 8, "EmeraldGenerator"),
        TITAN(200, 2000, 15, "TitanGenerator");

        public final int maxPower;
        public final int maxFuel;
        public final int burnInterval; // ticks per fuel consumption
        public final String typeName;

        Tier(int maxPower, int maxFuel, int burnInterval, String typeName) {
            this.maxPower = maxPower;
            this.maxFuel = maxFuel;
            this.burnInterval = burnInterval;
            this.typeName = typeName;
        }
    }

    /**
     * Used only by the client particle code, so every generator shares one generator of random
     * numbers.
     */
    private static final Random RANDOM = new Random();

    // ATM pull cooldown (3 minutes = 3600 ticks)
    private int atmPullCooldown = 0;
    private static final int ATM_PULL_COOLDOWN = 3600;
    /**
     * Pull attempts run every 1200 ticks of game time, and each attempt made while the cooldown is
     * set lowers it by this amount. The cooldown is not saved, so it resets to 0 on reload.
     */
    private static final int ATM_TRYPULL_COOLDOWN = 1200;

    // Sound constants
    private static final float MAX_HEARING_DISTANCE = 5.0f; // Blocks
    private static final float BASE_PITCH = 0.9f;

    private static final float MAX_PITCH = 1.2f;
    private Tier tier = Tier.BASIC;
    private int fuel = 0;
    private boolean isRunning = false;
    private int burnTimer = 0;
    private int currentLoad = 0; // Sync'd load value from PowerGrid
    private int smokeTimer = 0;

    // Cached load level for efficient client-side rendering
    private int loadLevel = 0;

    // Ventilation check - no solid blocks above generator
    private boolean poorVentilation = false;
    private int ventilationCheckTimer = 0;
    private static final int VENTILATION_CHECK_INTERVAL = 600; // 30 seconds

    // Sound instance tracking
    private GeneratorSoundInstance activeSound = null;

    /**
     * This constructor always starts as BASIC. The saved "Tier" tag replaces it when the block
     * entity is loaded.
     */
    public GeneratorBE(BlockPos pos, BlockState state) {
        this(pos, state, Tier.BASIC);
    }

    public GeneratorBE(BlockPos pos, BlockState state, Tier tier) {
        super(ModBlockEntities.GENERATOR.get(), pos, state);
        this.tier = tier;
    }

    @Override
    public int getCurrentOutput() {
        // Output is all or nothing: the full maxPower while running, whatever the load.
        return isRunning ? tier.maxPower : 0;
    }

    @Override
    public int getMaxOutput() {
        return tier.maxPower;
    }

    @Override
    public int getCurrentLoad() {
        return currentLoad;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public BlockPos getPosition() {
        return this.m_58899_();
    }

    /**
     * Callback from PowerGrid when the total load on this generator changes
     * Updates the load level for particle rendering
     */
    @Override
    public void onLoadChanged(int totalLoad) {
        // Clients only get the new loadLevel at once if this runs inside this generator's own
        // serverTick, where it is compared with the snapshot. Otherwise it waits for the 100-tick
        // periodic sync.
        this.currentLoad = totalLoad;
        updateLoadLevel();
        this.m_6596_();
    }

    @Override
    public boolean canSupplyAdditional(int additionalMaxDraw) {
        if (f_58857_ == null) {
            return false;
        }
        // Does not check isRunning. For BASIC with a load of 15, an extra 5 gives 20 <= 20 and is
        // accepted, but an extra 6 is refused.
        int currentMaxLoad = PowerGridAPI.get(f_58857_).getTotalLoad(m_58899_());
        return currentMaxLoad + additionalMaxDraw <= getMaxOutput();
    }

    @Override
    public String getGeneratorType() {
        return tier.typeName;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        // loadLevel is recomputed because its thresholds depend on maxPower. Clients are not
        // synced here.
        this.tier = tier;
        // Clamp fuel if new tier has lower cap
        if (this.fuel > tier.maxFuel) {
            this.fuel = tier.maxFuel;
        }
        updateLoadLevel();
        this.m_6596_();
    }

    /**
     * Sets sync data from server (used when receiving GeneratorSyncPacket on client)
     */
    public void setSyncData(int fuel, boolean isRunning, int currentLoad, int loadLevel) {
        // Values are taken as sent, and loadLevel is not recomputed. Tier is not part of the sync,
        // so the client keeps its own tier.
        this.fuel = fuel;
        this.isRunning = isRunning;
        this.currentLoad = currentLoad;
        this.loadLevel = loadLevel;
    }

    /**
     * Syncs data to all clients
     */
    private void syncToClient() {
        // Only the server sends. The packet goes to every connected player, and its output field
        // mirrors getCurrentOutput.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            ModNetwork.INSTANCE.send(PacketDistributor.ALL.noArg(),
                new GeneratorSyncPacket(f_58858_, fuel, isRunning,
                    isRunning ? tier.maxPower : 0, currentLoad, loadLevel));
        }
    }


    /**
     * Main tick method called by GeneratorBlock
     */
    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T blockEntity) {
        // The cast assumes this ticker is only registered for GeneratorBE.
        GeneratorBE generator = (GeneratorBE) blockEntity;

        if (level.m_5776_()) {
            generator.clientTick(level, pos);
        } else {
            generator.serverTick();
        }
    }

    // Sync interval in ticks for variable data (fuel burning)
    private static final int SYNC_INTERVAL = 100; // 5 seconds

    /**
     * Server-side tick logic
     */
    private void serverTick() {
        // Snapshot taken for the change check near the end of the tick.
        boolean oldRunning = isRunning;
        int oldLoadLevel = loadLevel;

        // Periodic ventilation check
        ventilationCheckTimer++;
        if (ventilationCheckTimer >= VENTILATION_CHECK_INTERVAL) {
            ventilationCheckTimer = 0;
            checkVentilation();
        }

        // Melt nearby snow every 5 seconds
        if (f_58857_ != null && f_58857_.m_46467_() % 100 == 0) {
            // Keyed on game time, so every generator melts on the same tick, once every 100 ticks.
            meltNearbySnow(f_58857_, m_58899_());
        }

        // Emerald generator: try to pull emeralds from ATM every 60 seconds
        if (f_58857_ != null && f_58857_.m_46467_() % ATM_TRYPULL_COOLDOWN == 0 && tier == Tier.EMERALD) {
            tryPullEmeraldsFromATM();
        }

        // Handle burning fuel (1 fuel every burnInterval ticks)
        if (fuel > 0) {
            burnTimer++;

            // Faster burn rate when ventilation is poor
            int divisor = tier == Tier.EMERALD ? 4 : 3;
            // Integer division: BASIC 20 / 3 = 6 and EMERALD 8 / 4 = 2. The max(1) keeps the
            // interval at 1 or more for small intervals.
            int effectiveInterval = poorVentilation ? Math.max(1, tier.burnInterval / divisor) : tier.burnInterval;
            if (burnTimer >= effectiveInterval) {
                burnTimer = 0;
                fuel -= 1;  // Consume 1 fuel item's worth
                // After refuelling from empty, the generator stays off until the first unit has
                // burned, up to effectiveInterval ticks. After the last unit it stays on until the
                // next tick sees zero fuel. burnTimer is not cleared when fuel runs out.
                isRunning = true;  // Only run when consuming fuel
                this.m_6596_();
            }
        } else {
            isRunning = false;  // Stop if no fuel
            // currentLoad is kept, but loadLevel stays 0 after a restart until updateLoadLevel
            // runs again, so clients show no particles or sound until then.
            loadLevel = 0;  // Reset load level when stopped
        }

        // Tick the power grid once per second
        if (f_58857_ != null && f_58857_.m_46467_() % 20 == 0) {
            // Every generator reaches this on the same tick, once per second.
            PowerGridAPI.get(f_58857_).tick(f_58857_);
        }

        // Send sync packet when fuel burning status changes or periodically
        if (oldRunning != isRunning || oldLoadLevel != loadLevel) {
            syncToClient();
        }
        if (f_58857_ != null && f_58857_.m_46467_() % SYNC_INTERVAL == 0) {
            // Periodic sync for fuel updates
            syncToClient();
        }
    }

    /**
     * Client-side tick logic - spawn particles based on load level and manage sound
     */
    private void clientTick(Level level, BlockPos pos) {
        // A running generator with loadLevel 0 makes no particles and no sound.
        if (!isRunning || loadLevel <= 0) {
            stopSound();
            return;
        }

        smokeTimer++;
        if (smokeTimer >= SMOKE_INTERVAL) {
            smokeTimer = 0;
            spawnSmoke(level, pos);
        }

        // Manage running sound
        updateSound(level, pos);
    }

    /**
     * Updates or creates the running sound based on proximity
     */
    private void updateSound(Level level, BlockPos pos) {
        // Check config
        if (!PagophobiaConfig.enableGeneratorSoundsValue) {
            stopSound();
            return;
        }

        // Client-only classes. tick() only calls clientTick on the client side.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Distance check
        double distSqr = mc.f_91074_.m_20182_().m_82531_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        // Squared distances are compared, so no square root is needed: 5 blocks gives 25.
        double maxDistSqr = MAX_HEARING_DISTANCE * MAX_HEARING_DISTANCE;

        if (distSqr > maxDistSqr) {
            stopSound();
            return;
        }

        // Calculate pitch based on load level (1-4)
        float loadFraction = loadLevel / 4.0f;
        // Level 1 gives 0.9 + 0.3 * 0.25 = 0.975, and level 4 gives 1.2.
        float pitch = BASE_PITCH + (MAX_PITCH - BASE_PITCH) * loadFraction;

        // A new instance starts with the computed pitch. Volume is only set on later ticks.
        if (activeSound == null || activeSound.m_7801_()) {
            // Create and play new sound - use the instance-based sound
            activeSound = new GeneratorSoundInstance(pos, pitch);
            mc.m_91106_().m_120367_(activeSound);
        } else {
            // Update existing sound pitch
            activeSound.setPitch(pitch);
            // Update volume based on distance (simple linear falloff)
            float volume = 1.0f - (float) (Math.sqrt(distSqr) / MAX_HEARING_DISTANCE);
            activeSound.setVolume(Math.max(0.1f, volume)); // Keep min volume 0.1
        }
    }

    /**
     * Stops the active sound
     */
    private void stopSound() {
        // A sound that has already finished is left referenced and is replaced in updateSound.
        if (activeSound != null && !activeSound.m_7801_()) {
            activeSound.stopSound();
            activeSound = null;
        }
    }

    /**
     * Calculates load level (0-4) based on actual load percentage
     * 0 = no load, 1 = below 25%, 2 = below 50%, 3 = below 75%, 4 = 75%+
     */
    private void updateLoadLevel() {
        // The ratio is capped at 1, so overload is level 4. Boundaries go to the higher level:
        // BASIC with load 4 gives 0.2, level 1, and load 5 gives 0.25, level 2.
        float loadPercentage = isRunning ? Math.min(1.0f, (float) currentLoad / tier.maxPower) : 0.0f;

        if (loadPercentage <= 0) {
            loadLevel = 0;
        } else if (loadPercentage < 0.25) {
            loadLevel = 1;
        } else if (loadPercentage < 0.50) {
            loadLevel = 2;
        } else if (loadPercentage < 0.75) {
            loadLevel = 3;
        } else {
            loadLevel = 4;
        }
    }

    /**
     * Spawns particles near the generator's exhaust vent
     * Particle intensity scales with loadLevel (1-4)
     */
    private void spawnSmoke(Level level, BlockPos pos) {
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.8; // Top of generator
        double z = pos.m_123343_() + 0.5;

        // Scale particle count with load level
        int particleCount = Math.max(1, loadLevel);

        // Get tier-specific particles
        boolean isBlaze = tier == Tier.BLAZE;
        boolean isEmerald = tier == Tier.EMERALD;

        for (int i = 0; i < particleCount; i++) {
            // Random position around the top vent area
            double offsetX = (RANDOM.nextDouble() - 0.5) * 0.6;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.6;
            double offsetY = RANDOM.nextDouble() * 0.3;

            // Random velocity for billowing effect
            double vx = (RANDOM.nextDouble() - 0.5) * 0.03;
            double vy = 0.04 + RANDOM.nextDouble() * 0.05;
            double vz = (RANDOM.nextDouble() - 0.5) * 0.03;

            // Choose particle type based on tier and load level
            SimpleParticleType particleType;
            if (isBlaze) {
                // Blaze generator: random mix of two particle types (30% / 70%)
                particleType = RANDOM.nextFloat() < 0.3f ? ParticleTypes.f_123744_ : ParticleTypes.f_123755_;
            } else if (isEmerald) {
                // Emerald generator: even random mix of two particle types
                particleType = RANDOM.nextFloat() < 0.5f ? ParticleTypes.f_123748_ : ParticleTypes.f_175830_;
            } else {
                // Other generators: Different particles for each load level
                particleType = switch (loadLevel) {
                    case 1 -> ParticleTypes.f_123777_;
                    case 2 -> ParticleTypes.f_123778_;
                    case 3 -> ParticleTypes.f_123762_;
                    case 4 -> ParticleTypes.f_123755_;
                    // Not reached from clientTick, which only calls this with loadLevel 1 to 4.
                    default -> ParticleTypes.f_123777_;
                };
            }

            level.m_7106_(particleType,
                    x + offsetX, y + offsetY, z + offsetZ,
                    vx, vy, vz);

            // At higher loads, occasionally spawn additional smoke
            if (loadLevel >= 3 && RANDOM.nextFloat() < 0.25f) {
                level.m_7106_(ParticleTypes.f_123755_,
                        x + (RANDOM.nextDouble() - 0.5) * 0.4,
                        y + RANDOM.nextDouble() * 0.3,
                        z + (RANDOM.nextDouble() - 0.5) * 0.4,
                        (RANDOM.nextDouble() - 0.5) * 0.02,
                        0.03 + RANDOM.nextDouble() * 0.04,
                        (RANDOM.nextDouble() - 0.5) * 0.02);
            }

            // At full load, occasionally spawn extra sparks (more often for the Blaze generator)
            float sparkChance = isBlaze ? 0.15f : 0.08f;
            if (loadLevel == 4 && RANDOM.nextFloat() < sparkChance) {
                level.m_7106_(isBlaze
                                ? ParticleTypes.f_123745_
                                : ParticleTypes.f_123744_,
                        x + (RANDOM.nextDouble() - 0.5) * 0.3,
                        y + RANDOM.nextDouble() * 0.2,
                        z + (RANDOM.nextDouble() - 0.5) * 0.3,
                        (RANDOM.nextDouble() - 0.5) * 0.02,
                        0.01 + RANDOM.nextDouble() * 0.02,
                        (RANDOM.nextDouble() - 0.5) * 0.02);
            }
        }
    }

    /**
     * Adds fuel to the generator
     * @param amount Amount of fuel to add
     * @return true if fuel was added, false if it would exceed max fuel
     */
    public boolean addFuel(int amount) {
        // No partial add: BASIC at 995 refuses 10 even though 5 would fit. amount is not checked
        // for sign.
        if (fuel + amount <= tier.maxFuel) {
            fuel += amount;
            this.m_6596_();
            return true;
        }
        return false;
    }

    /**
     * Attempts to pull emeralds from connected ATM Terminal Block Entities.
     * Only fills up to 75% of fuel capacity and
     * distributes fairly among multiple emerald generators sharing the same ATM.
     * Each emerald = 10 fuel.
     */
    private void tryPullEmeraldsFromATM() {
        if (atmPullCooldown > 0) {
            atmPullCooldown -= ATM_TRYPULL_COOLDOWN;
            return;
        }

        // Check if we have capacity to pull (max 75% of fuel capacity)
        int maxFill = (int)(tier.maxFuel * 0.75f);
        if (fuel >= maxFill) {
            return;
        }

        // Find all connected ATM Terminal Block Entities
        PowerGrid grid = PowerGrid.get(f_58857_);
        Set<BlockPos> connections = grid.getConnections(m_58899_());
        if (connections == null) return;

        List<ATMTerminalBE> connectedATMs = new ArrayList<>();
        for (BlockPos connPos : connections) {
            // Reached only from serverTick after level was checked non-null.
            assert f_58857_ != null;
            BlockEntity be = f_58857_.m_7702_(connPos);
            if (be instanceof ATMTerminalBE atm && atm.isPowered()) {
                connectedATMs.add(atm);
            }
        }

        if (connectedATMs.isEmpty()) return;

        // Count total emerald generators connected to these same ATMs
        int totalEmeraldGens = 0;
        for (ATMTerminalBE atm : connectedATMs) {
            Set<BlockPos> atmConns = grid.getConnections(atm.getPosition());
            if (atmConns == null) continue;
            for (BlockPos atmConnPos : atmConns) {
                BlockEntity be = f_58857_.m_7702_(atmConnPos);
                if (be instanceof GeneratorBE gen && gen.getTier() == Tier.EMERALD) {
                    totalEmeraldGens++;
                }
            }
        }
        // Guards the division below when no generator is found through the ATMs.
        if (totalEmeraldGens == 0) totalEmeraldGens = 1;

        // Try pulling from each connected ATM
        for (ATMTerminalBE atm : connectedATMs) {
            int totalAvailable = atm.getTotalEmeralds();
            // 30 emeralds shared by 4 generators gives 7 each. It is at least 1 even when the ATM
            // reports none, and the withdrawal then decides.
            int myShare = Math.max(1, totalAvailable / totalEmeraldGens);

            // Calculate how much space we have
            int space = maxFill - fuel;
            // Take at most: my share, and only as many as fit (each emerald = 10 fuel)
            int toTake = Math.min(myShare, space / 10);

            if (toTake <= 0) continue;

            // Try to withdraw
            int withdrawn = atm.withdrawEmeralds(toTake);
            if (withdrawn > 0) {
                // Uses the count actually withdrawn, which may be less than requested.
                fuel += withdrawn * 10;
                atmPullCooldown = ATM_PULL_COOLDOWN;
                this.m_6596_();
                // Later ATMs are skipped once one pull succeeds.
                break; // One successful pull per cooldown cycle
            }
        }
    }

    /**
     * Checks if there are solid blocks in the 15 blocks above the generator.
     * Poor ventilation causes the generator to burn faster (shorter interval).
     */
    private void checkVentilation() {
        if (f_58857_ == null) return;
        BlockPos checkPos = m_58899_().m_7494_();
        // Starts directly above the block and stops at the first blocking block.
        for (int y = 0; y < 15; y++) {
            BlockState state = f_58857_.m_8055_(checkPos);
            // Consider any non-air, solid block as blocking ventilation
            if (state.m_60804_(f_58857_, checkPos)
                    && !state.m_60795_()) {
                poorVentilation = true;
                return;
            }
            checkPos = checkPos.m_7494_();
        }
        poorVentilation = false;
    }

    /**
     * Melts nearby snow/ice blocks within a 5x5x3 area above and around the generator.
     */
    private void meltNearbySnow(Level level, BlockPos pos) {
        // One mutable position is reused for all 5 * 5 * 3 = 75 checks. The generator's own level
        // (dy 0) is not included.
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        int radius = 2;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = 1; dy <= 3; dy++) {
                    checkPos.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    BlockState state = level.m_8055_(checkPos);
                    if (state.m_60713_(Blocks.f_50125_)) {
                        level.m_7471_(checkPos, false);
                    } else if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50449_)) {
                        level.m_7731_(checkPos, Blocks.f_49990_.m_49966_(), 3);
                    } else if (state.m_60713_(Blocks.f_152499_)) {
                        level.m_7471_(checkPos, false);
                    }
                }
            }
        }
    }

    /**
     * Gets the current fuel level
     */
    public int getFuel() {
        return fuel;
    }

    /**
     * Gets the maximum fuel capacity for this generator tier
     */
    public int getMaxFuel() {
        return tier.maxFuel;
    }

    /**
     * Gets the cached load level for client-side rendering
     */
    public int getLoadLevel() {
        return loadLevel;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // burnTimer, the timers and atmPullCooldown are not saved, so a partly counted interval
        // starts over after reload.
        tag.m_128405_("Fuel", fuel);
        tag.m_128379_("IsRunning", isRunning);
        tag.m_128405_("CurrentLoad", currentLoad);
        tag.m_128405_("LoadLevel", loadLevel);
        tag.m_128359_("Tier", tier.name());
        tag.m_128379_("PoorVentilation", poorVentilation);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        fuel = tag.m_128451_("Fuel");
        isRunning = tag.m_128471_("IsRunning");
        currentLoad = tag.m_128451_("CurrentLoad");
        loadLevel = tag.m_128451_("LoadLevel");
        poorVentilation = tag.m_128471_("PoorVentilation");
        // A missing or empty tag keeps the constructor's tier, and an unknown name falls back to
        // BASIC. Fuel is not clamped to the tier cap here.
        String tierName = tag.m_128461_("Tier");
        if (!tierName.isEmpty()) {
            try {
                tier = Tier.valueOf(tierName);
            } catch (IllegalArgumentException e) {
                tier = Tier.BASIC;
            }
        }

    }

    /**
     * Gets the container data for syncing to GUI.
     */
    public ContainerData getContainerData() {
        // Slots: 0 fuel, 1 max fuel, 2 output, 3 running flag, 4 load, 5 max power. The menu
        // reading them must use the same order. The largest value here is 7500.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                return switch (index) {
                    case 0 -> fuel;
                    case 1 -> tier.maxFuel;
                    case 2 -> isRunning ? tier.maxPower : 0;
                    case 3 -> isRunning ? 1 : 0;
                    case 4 -> currentLoad;
                    case 5 -> tier.maxPower;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                // Not used - fuel is managed server-side
            }

            @Override
            public int m_6499_() {
                // Must equal the number of slots handled above.
                return 6;
            }
        };
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registration with the grid and the initial broadcast happen only on the server.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Register with PowerGrid when block is loaded
            PowerGridAPI.get(f_58857_).registerGenerator(f_58858_, this);
            // Send initial sync to all clients
            syncToClient();
        }
        // Client-side: Request current state from server
        if (f_58857_ != null && f_58857_.m_5776_() && Minecraft.m_91087_().f_91074_ != null) {
            ModNetwork.INSTANCE.sendToServer(new GeneratorRequestPacket(f_58858_));
        }
    }

    @Override
    public void m_7651_() {
        // Stop sound on client-side
        if (f_58857_ != null && f_58857_.m_5776_()) {
            stopSound();
        }
        // Unregister from PowerGrid when block is removed
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Unregisters before super, while the level is still set.
            PowerGridAPI.get(f_58857_).unregisterGenerator(f_58858_);
        }
        super.m_7651_();
    }

    /**
     * Called when a player joins the server/world.
     * Forces a sync to ensure all clients have up-to-date state.
     */
    public void onPlayerJoin() {
        // Broadcasts to every player, not only the one joining.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            syncToClient();
        }
    }
}
