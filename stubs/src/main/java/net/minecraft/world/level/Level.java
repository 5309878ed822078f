// Stand-in for Minecraft's Level: block states by position (air elsewhere), block entities and their tickers,
// entities, time, weather, game rules, one biome, and damage types read from the classpath. Only what Pagophobia calls.
package net.minecraft.world.level;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    private static final ResourceLocation DIMENSION = new ResourceLocation("minecraft", "dimension");
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.of(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    /** NETHER */
    public static final ResourceKey<Level> f_46429_ = ResourceKey.of(DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.of(DIMENSION, new ResourceLocation("minecraft", "the_end"));
    /** Lowest and highest block y, as in the overworld. */
    public static final int MIN_Y = -64, MAX_Y = 319;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Non-air y values per column (x, z), for surface height and sky checks. */
    private final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<?>> tickers = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final Holder<Biome> biome;
    private RegistryAccess registryAccess;
    private long gameTime, dayTime;
    private boolean raining, thundering;

    /** Host: a level of the given dimension, client side or server side. */
    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        ResourceLocation biomeRegistry = new ResourceLocation("minecraft", "worldgen/biome");
        if (dimension.equals(f_46429_))
            biome = new Holder.Reference<>(ResourceKey.of(biomeRegistry, new ResourceLocation("minecraft", "nether_wastes")),
                    new Biome(2.0f, 0.0f, false, Biome.TemperatureModifier.NONE));
        else if (dimension.equals(f_46430_))
            biome = new Holder.Reference<>(ResourceKey.of(biomeRegistry, new ResourceLocation("minecraft", "the_end")),
                    new Biome(0.5f, 0.5f, false, Biome.TemperatureModifier.NONE));
        else
            biome = new Holder.Reference<>(ResourceKey.of(biomeRegistry, new ResourceLocation("minecraft", "plains")),
                    new Biome(0.8f, 0.4f, true, Biome.TemperatureModifier.NONE));
    }

    // ---- side, dimension, server ----

    /** isClientSide */
    @Override
    public boolean m_5776_() { return f_46443_; }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getServer: null on the client. */
    @Nullable
    public MinecraftServer m_7654_() { return null; }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** isLoaded: every position is loaded in the stand-in. */
    public boolean m_46739_(BlockPos pos) { return true; }

    /**
     * setBlock: stores the state; on the server calls the old block's onRemove (m_6810_); removes (m_7651_) a
     * block entity the new block does not keep; makes the new one (EntityBlock.m_142194_, onLoad) or updates the
     * kept one's state; sets its ticker (m_142354_); on the server calls the new block's onPlace (m_6807_).
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y > MAX_Y) return false;
        BlockPos p = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        BlockState old = m_8055_(p);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(p); else blocks.put(p, state);
        TreeSet<Integer> col = columns.computeIfAbsent(columnKey(p.m_123341_(), p.m_123343_()), k -> new TreeSet<>());
        if (state.m_60795_()) col.remove(y); else col.add(y);

        Block oldBlock = old.m_60734_(), newBlock = state.m_60734_();
        if (!f_46443_) oldBlock.m_6810_(old, this, p, state, false);
        BlockEntity oldBe = blockEntities.get(p);
        if (oldBe != null && (oldBlock != newBlock || !(newBlock instanceof EntityBlock))) removeBlockEntity(p);
        if (m_8055_(p) != state) return true; // changed again by onRemove
        if (newBlock instanceof EntityBlock eb) {
            BlockEntity be = blockEntities.get(p);
            if (be == null) {
                be = eb.m_142194_(p, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(p, be);
                    updateTicker(be, state);
                    be.onLoad();
                }
            } else {
                be.setBlockState(state);
                updateTicker(be, state);
            }
        }
        if (!f_46443_) newBlock.m_6807_(state, this, p, old, false);
        return true;
    }

    /** removeBlock: sets air. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Host: removes the block entity at pos and marks it removed (m_7651_). */
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.m_7651_();
    }

    private void updateTicker(BlockEntity be, BlockState state) {
        BlockEntityTicker<?> t = state.m_60734_() instanceof EntityBlock eb ? tickerOf(eb, state, be.m_58903_()) : null;
        if (t != null) tickers.put(be.m_58899_(), t); else tickers.remove(be.m_58899_());
    }

    private <T extends BlockEntity> BlockEntityTicker<T> tickerOf(EntityBlock eb, BlockState state, BlockEntityType<T> type) {
        return eb.m_142354_(this, state, type);
    }

    /** sendBlockUpdated: nothing to send (no chunk sync in the stand-in). */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(); }

    /** getHeightmapPos: the position above the highest non-air block of the column (MIN_Y when none). */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), surfaceY(pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** canSeeSky: no non-air block above the position. */
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= surfaceY(pos.m_123341_(), pos.m_123343_());
    }

    private int surfaceY(int x, int z) {
        TreeSet<Integer> col = columns.get(columnKey(x, z));
        return col == null || col.isEmpty() ? MIN_Y : col.last() + 1;
    }

    private static long columnKey(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    /** clip: the first block along the ray that stops it (no-collision blocks let it through), else a miss. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - frac(from.f_82479_) : frac(from.f_82479_));
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - frac(from.f_82480_) : frac(from.f_82480_));
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - frac(from.f_82481_) : frac(from.f_82481_));
        Direction face = null;
        double t = 0;
        for (int steps = 0; steps < 10000; steps++) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = m_8055_(p);
            if (!s.m_60795_() && (s.m_60734_().hasCollision() || ctx.hitsFluids() && s.m_60734_().isFluid())) {
                Vec3 at = new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t);
                return new BlockHitResult(at, face != null ? face : Direction.UP, p, face == null);
            }
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) { if (tx > 1) break; t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { if (ty > 1) break; t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { if (tz > 1) break; t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        Direction back = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? Direction.DOWN : Direction.UP) : (dz > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.miss(to, back, new BlockPos(ex, ey, ez));
    }

    private static double frac(double v) { return v - Math.floor(v); }

    // ---- time, weather, rules, biome, difficulty ----

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** getDayTime */
    public long m_46468_() { return dayTime; }

    /** isRaining */
    public boolean m_46471_() { return raining; }

    /** isThundering (only while it rains) */
    public boolean m_46470_() { return raining && thundering; }

    /** Host: set the weather (the client level copies it from the server). */
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    /** getGameRules */
    public GameRules m_46469_() { return gameRules; }

    /** getBiome: the level's one biome. */
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    /** registryAccess: damage types are read from data/&lt;ns&gt;/damage_type/&lt;name&gt;.json on the classpath. */
    public RegistryAccess m_9598_() {
        if (registryAccess == null)
            registryAccess = new RegistryAccess().add(new Registry<DamageType>(Registries.f_268580_, Level::readDamageType));
        return registryAccess;
    }

    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern EXHAUSTION = Pattern.compile("\"exhaustion\"\\s*:\\s*([-0-9.eE+]+)");

    @Nullable
    private static DamageType readDamageType(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Level.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(path)) {
            if (in == null) return null;
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = MESSAGE_ID.matcher(json), e = EXHAUSTION.matcher(json);
            if (!m.find()) throw new IllegalStateException("No message_id in " + path);
            return new DamageType(m.group(1), e.find() ? Float.parseFloat(e.group(1)) : 0f);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read " + path, ex);
        }
    }

    // ---- entities ----

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !e.m_213877_()) list.add(p);
        return list;
    }

    /** Host: the entities in the level (players too), in the order they were added. */
    public List<Entity> entities() { return Collections.unmodifiableList(entities); }

    /** addFreshEntity: posts EntityJoinLevelEvent; a cancelled one is not added. */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        EntityJoinLevelEvent event = new EntityJoinLevelEvent(entity, this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    /** Host: takes an entity out of the level (a player logging out). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    private final List<Explosion> explosions = new ArrayList<>();

    /** explode: kept in {@link #explosions()}; breaks and hurts nothing (no physics in the stand-in). */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius);
        explosions.add(explosion);
        return explosion;
    }

    /** Host: the explosions asked for, in order. */
    public List<Explosion> explosions() { return Collections.unmodifiableList(explosions); }

    // ---- particles and sounds ----

    private final List<ParticleOptions> particles = new ArrayList<>();

    /** addParticle: nothing is drawn; the particle is kept in {@link #particles()}. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }

    /** Host: the particles asked for, in order. */
    public List<ParticleOptions> particles() { return Collections.unmodifiableList(particles); }

    /** playSound: sent to each player of the level within 16 blocks (times volume above 1), except {@code except}. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1f, volume);
        for (Player p : m_6907_())
            if (p != except && p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) < range * range)
                p.sounds.add(sound);
    }

    /** playLocalSound: the client's own sound, not sent to anyone (no sound output). */
    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { }

    // ---- the host's tick ----

    /**
     * Host: one tick: game and day time advance, then each block entity ticker runs (m_142354_), then each
     * entity ticks (Entity.tick()); removed entities leave the level.
     */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<?>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be == null || be.m_58901_() || tickers.get(e.getKey()) != e.getValue()) continue;
            @SuppressWarnings("unchecked") BlockEntityTicker<BlockEntity> t = (BlockEntityTicker<BlockEntity>) e.getValue();
            t.m_155252_(this, e.getKey(), m_8055_(e.getKey()), be);
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.tick();
        entities.removeIf(Entity::m_213877_);
    }
}
