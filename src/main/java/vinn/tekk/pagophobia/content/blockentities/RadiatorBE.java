/*
 * Heats players standing in the air space reachable from a powered radiator, and shows particles
 * while it is working. The grid reports power through the IPowerConsumer callbacks, which set
 * isPowered and clear the cached heated positions on loss. The static tick sends the client side
 * to clientTick for particles and the server side to serverTick for heating. On powered server
 * ticks, the position set is rebuilt from TemperatureSource.calculateAirPath every 40 ticks. When
 * m_46467_() is a multiple of 20, every player inside the set gets heat, and the block's ACTIVE
 * property is set to whether anyone was heated, which in turn gates the client particles.
 */
package vinn.tekk.pagophobia.content.blockentities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.PowerGridAPI;
import vinn.tekk.pagophobia.content.blocks.RadiatorBlock;
import vinn.tekk.pagophobia.mechanics.heat.BodyHeatCapability;
import vinn.tekk.pagophobia.mechanics.heat.TemperatureSource;
import vinn.tekk.pagophobia.registry.ModBlockEntities;

/**
 * Radiator - Advanced heating device.
 * 
 * Features:
 * - Connects to the power grid
 * - Consumes 5 power units
 * - Finds the air space reachable from the radiator and applies heat to players inside
 * - Extra heat for players in enclosed spaces
 * 
 * Power mechanics:
 * - Registered as IPowerConsumer for continuous power drain
 */
public class RadiatorBE extends BlockEntity implements IPowerConsumer {
    
    // Power consumption: 5 units
    private static final int POWER_DRAW = 5;
    
    // Heat effectiveness
    private static final int HEAT_RADIUS = 14;
    /**
     * Peak heat passed to calculateHeatAtDistance; the indoor multiplier can lift a final bonus
     * above the value returned, so a returned 40 becomes 50.
     */
    private static final float MAX_HEAT_BONUS = 45.0f;
    
    private boolean isPowered = false;
    /**
     * Set only by markBeingRemoved and never cleared here; once true, onPowerLost and
     * onDisconnected return before touching state or the block.
     */
    private boolean isBeingRemoved = false; // Flag to prevent callbacks during removal
    
    // Cached heated positions for performance
    private final Set<BlockPos> heatedPositions = new HashSet<>();
    /**
     * Counts powered server ticks toward the next rebuild of heatedPositions; it is not saved and
     * does not advance while unpowered, so it keeps its count across an outage.
     */
    private int recalcTimer = 0;
    
    public RadiatorBE(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIATOR.get(), pos, state);
    }
    
    // === IPowerConsumer Implementation ===
    
    @Override
    public int getCurrentPowerDraw() {
        // Reports 5 only while powered and 0 otherwise, whereas getMaxPowerDraw always reports 5.
        return isPowered ? POWER_DRAW : 0;
    }
    
    @Override
    public int getMaxPowerDraw() {
        return POWER_DRAW;
    }
    
    @Override
    public boolean isActive() {
        return true; // Always "active"
    }
    
    @Override
    public BlockPos getPosition() {
        return this.m_58899_();
    }
    
    @Override
    public void onPowerStateChanged(boolean hasPower, int suppliedAmount) {
        // Avoid unnecessary updates
        if (this.isPowered == hasPower) return;
        
        this.isPowered = hasPower;
        // Dropping the cache on power loss matters because serverTick rebuilds it only every 40
        // ticks; without this, stale positions could heat players for up to that long after power
        // returns.
        if (!hasPower) {
            heatedPositions.clear();
        }
        m_6596_();
    }
    
    @Override
    public void onPowerLost() {
        // Skip callbacks during block removal
        if (isBeingRemoved) return;
        
        // Avoid unnecessary updates
        if (!isPowered) return;
        
        // Unlike onPowerStateChanged, this also resets the ACTIVE property right away instead of
        // waiting for serverTick to do it.
        this.isPowered = false;
        heatedPositions.clear();
        m_6596_();
        
        // Update visual state
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            BlockState state = m_58900_();
            // The block state is written only when ACTIVE is currently true, so an already
            // inactive block gets no redundant update.
            if (state.m_61143_(RadiatorBlock.ACTIVE)) {
                f_58857_.m_7731_(m_58899_(), state.m_61124_(RadiatorBlock.ACTIVE, false), 3);
            }
        }
    }
    
    @Override
    public void onConnected(BlockPos generatorPos) {
        m_6596_();
    }
    
    @Override
    public void onDisconnected() {
        // Skip callbacks during block removal
        if (isBeingRemoved) return;
        
        // There is no isPowered check here, so each disconnect clears the cache and marks the
        // entity even when it is already unpowered.
        this.isPowered = false;
        heatedPositions.clear();
        m_6596_();
        
        // Update visual state
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            BlockState state = m_58900_();
            if (state.m_61143_(RadiatorBlock.ACTIVE)) {
                f_58857_.m_7731_(m_58899_(), state.m_61124_(RadiatorBlock.ACTIVE, false), 3);
            }
        }
    }
    
    @Override
    public int getPriority() {
        return 8;
    }
    
    @Override
    public String getConsumerType() {
        return "Radiator";
    }
    
    // === Ticking ===
    
    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T be) {
        // Unchecked cast, so tick must be registered only for RadiatorBE entities or it throws
        // ClassCastException.
        RadiatorBE radiator = (RadiatorBE) be;
        
        if (level.m_5776_()) {
            clientTick(level, pos, state, radiator);
        } else {
            serverTick(level, pos, state, radiator);
        }
    }
    
    /**
     * Particles depend only on the ACTIVE property the server sets. Rising particles spawn when
     * m_46467_() is a multiple of 4 and the aura on multiples of 12, so on ticks such as 24 both
     * appear.
     */
    private static void clientTick(Level level, BlockPos pos, BlockState state, RadiatorBE radiator) {
        // Only spawn particles when active
        if (!state.m_61143_(RadiatorBlock.ACTIVE)) return;
        
        // Rising particles
        if (level.m_46467_() % 4 == 0) {
            double x = pos.m_123341_() + 0.3 + level.f_46441_.m_188500_() * 0.4;
            double y = pos.m_123342_() + 0.6;
            double z = pos.m_123343_() + 0.3 + level.f_46441_.m_188500_() * 0.4;
            
            level.m_7106_(ParticleTypes.f_123744_, x, y, z, 
                    (level.f_46441_.m_188500_() - 0.5) * 0.02, 
                    0.02 + level.f_46441_.m_188500_() * 0.03, 
                    (level.f_46441_.m_188500_() - 0.5) * 0.02);
        }
        
        // Aura particles
        if (level.m_46467_() % 12 == 0) {
            level.m_7106_(ParticleTypes.f_175827_, 
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5, 
                    0, 0.01, 0);
        }
    }
    
    private static void serverTick(Level level, BlockPos pos, BlockState state, RadiatorBE radiator) {
        // An unpowered radiator only makes sure ACTIVE is false and skips the timer, so heating
        // and particles stop.
        if (!radiator.isPowered) {
            // Turn off visual state if not powered
            if (state.m_61143_(RadiatorBlock.ACTIVE)) {
                level.m_7731_(pos, state.m_61124_(RadiatorBlock.ACTIVE, false), 3);
            }
            return;
        }
        
        // Recalculate heated positions every 2 seconds
        radiator.recalcTimer++;
        // At 40 the timer resets, so the set is rebuilt once per 40 powered ticks; after power
        // returns with an emptied set, nobody is heated until the next rebuild.
        if (radiator.recalcTimer >= 40) {
            radiator.recalcTimer = 0;
            radiator.heatedPositions.clear();
            radiator.heatedPositions.addAll(TemperatureSource.calculateAirPath(level, pos, HEAT_RADIUS));
        }
        
        // Apply heat to nearby players
        if (level.m_46467_() % 20 == 0) {
            int playersHeated = 0;
            for (Player player : level.m_6907_()) {
                BlockPos feetPos = player.m_20183_();
                BlockPos headPos = new BlockPos(Mth.m_14107_(player.m_20185_()), Mth.m_14107_(player.m_20188_()), Mth.m_14107_(player.m_20189_()));
                
                // Check if player is in a heated position (both feet and head for accuracy)
                boolean inHeat = radiator.heatedPositions.contains(feetPos) 
                        || radiator.heatedPositions.contains(headPos)
                        || radiator.heatedPositions.contains(feetPos.m_7494_());
                
                // A player counts as heated if the feet block, the headPos block or the block from
                // feetPos.m_7494_() is in the cached set; a match on any one is enough.
                if (inHeat) {
                    // Calculate heat based on distance from radiator
                    double dist = Math.sqrt(pos.m_123331_(feetPos));
                    // The distance is the square root of m_123331_ between the radiator and the
                    // feet block, and HEAT_RADIUS of 14 is passed as the falloff range.
                    float bonus = TemperatureSource.calculateHeatAtDistance(MAX_HEAT_BONUS, dist, HEAT_RADIUS);
                    
                    // Bonus if in enclosed space (indoor)
                    if (TemperatureSource.isEnclosedSpace(level, feetPos)) {
                        // For example, a bonus of 20 from calculateHeatAtDistance becomes 25
                        // indoors.
                        bonus *= 1.25f; // 25% bonus for being indoors
                    }
                    
                    // Copied into a final local because bonus is reassigned above, and a lambda
                    // can capture only effectively final variables.
                    final float finalBonus = bonus;
                    player.getCapability(BodyHeatCapability.BODY_HEAT).ifPresent(heat -> {
                        heat.addExternalHeat(finalBonus);
                    });
                    playersHeated++;
                }
            }
            
            // Update visual state based on heated players
            boolean shouldBeActive = playersHeated > 0;
            // ACTIVE ends up true only on heat ticks with at least one heated player, and it is
            // written only when it differs from the current state.
            if (shouldBeActive != state.m_61143_(RadiatorBlock.ACTIVE)) {
                level.m_7731_(pos, state.m_61124_(RadiatorBlock.ACTIVE, shouldBeActive), 3);
            }
        }
    }
    
    // === Getters ===
    
    public boolean isPowered() {
        return isPowered;
    }
    
    // === NBT ===
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only isPowered persists; after loading, heatedPositions starts empty and recalcTimer
        // starts at zero.
        tag.m_128379_("IsPowered", isPowered);
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        isPowered = tag.m_128471_("IsPowered");
    }
    
    // === Lifecycle ===
    
    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Registration with the grid happens on load, and only when the m_5776_ check fails.
            PowerGridAPI.get(f_58857_).registerConsumer(f_58858_, this);
        }
    }
    
    @Override
    public void m_7651_() {
        super.m_7651_();
    }
    
    /**
     * Called before block removal to prevent cascading callbacks.
     */
    public void markBeingRemoved() {
        // Callers should invoke this before the block is removed, since it only suppresses later
        // callbacks.
        this.isBeingRemoved = true;
    }
}
