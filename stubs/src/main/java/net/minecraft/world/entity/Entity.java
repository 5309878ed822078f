// Stand-in for Minecraft's Entity: only what Pagophobia calls (plus the host's tick).
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Plain entity: type, level, position/rotation, UUID, custom name, persistent data, removal and the
 * capabilities attached by {@code AttachCapabilitiesEvent} (Forge's {@link CapabilityProvider}, gathered once when
 * the entity is made, like the game).
 * Host: {@link #tick()} runs the mod-overridable {@code m_8119_}.
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource f_19796_ = RandomSource.create();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    @Nullable private Component customName;
    private CompoundTag persistentData;
    private boolean removed;
    private boolean shiftKeyDown;
    /** Host: whether the entity stands in water (set by a run; nothing simulates fluids). */
    public boolean inWater;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    /** Host: one game tick of this entity. */
    public void tick() {
        tickCount++;
        m_8119_();
    }

    /** tick: the part the mod overrides. */
    public void m_8119_() {
    }

    public Level m_9236_() { return level; }
    /** Host: move the entity to another level. */
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public UUID m_20148_() { return uuid; }
    /** Host: give the entity a known UUID. */
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + getEyeHeight(); }
    protected float getEyeHeight() { return type.getHeight() * 0.85f; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_20299_(float partialTicks) { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public boolean m_20069_() { return inWater; }
    /**
     * isInWaterRainOrBubble: in water, or rain falls on its block: raining, open sky, nothing higher in the
     * MOTION_BLOCKING heightmap, and the biome's precipitation there is rain (snow wets no one).
     */
    public boolean m_20071_() {
        BlockPos pos = m_20183_();
        return inWater || (level.m_46471_() && level.m_45527_(pos)
                && level.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos).m_123342_() <= pos.m_123342_()
                && level.m_204166_(pos).m_203334_().precipitation() == Biome.Precipitation.RAIN);
    }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public boolean m_8077_() { return customName != null; }
    @Nullable public Component m_7770_() { return customName; }
    public void m_6593_(@Nullable Component name) { this.customName = name; }
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    /** discard */
    public void m_146870_() { removed = true; }
}
