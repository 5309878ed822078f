package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent from Server → Client to spawn cable connection effects
 * Creates a beam effect between two connected blocks
 */
public class CableEffectPacket {
    private final BlockPos from;
    private final BlockPos to;

    public CableEffectPacket(BlockPos from, BlockPos to) {
        this.from = from;
        this.to = to;
    }

    public static void encode(CableEffectPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.from);
        buf.m_130064_(msg.to);
    }

    public static CableEffectPacket decode(FriendlyByteBuf buf) {
        return new CableEffectPacket(buf.m_130135_(), buf.m_130135_());
    }

    public static void handle(CableEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            net.minecraft.world.level.Level level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                spawnConnectionEffect(level, msg.from, msg.to);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Spawn a visual effect showing the cable connection between two blocks
     */
    private static void spawnConnectionEffect(net.minecraft.world.level.Level level, BlockPos from, BlockPos to) {
        if (!level.m_5776_()) return;

        // Get the center positions of both blocks
        net.minecraft.world.phys.Vec3 fromVec = net.minecraft.world.phys.Vec3.m_82512_(from);
        net.minecraft.world.phys.Vec3 toVec = net.minecraft.world.phys.Vec3.m_82512_(to);

        // Calculate direction and distance
        net.minecraft.world.phys.Vec3 direction = toVec.m_82546_(fromVec);
        double distance = direction.m_82553_();
        // Identical endpoints give zero length; returning here avoids normalizing a zero vector
        // and dividing by a zero count.
        if (distance <= 0) return;

        net.minecraft.world.phys.Vec3 normalized = direction.m_82541_();
        // Example: blocks 4 apart give 12 particles, and 10 or more apart are capped at 30. The
        // cast truncates, so a gap under a third of a block draws no line.
        int particleCount = Math.min((int)(distance * 3), 30); // 3 particles per block, max 30

        // Spawn particles along the line
        for (int i = 0; i < particleCount; i++) {
            // t runs from 0 up to but excluding 1. The first particle sits at fromVec and none
            // lands exactly on toVec.
            double t = (double) i / particleCount;
            net.minecraft.world.phys.Vec3 pos = fromVec.m_82549_(normalized.m_82490_(t * distance));

            // Add slight randomness to particle position
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.15;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 0.15;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.15;

            // Spawn a colored particle - gold along the cable
            spawnParticle(level, pos.f_82479_ + offsetX, pos.f_82480_ + 0.2 + offsetY, pos.f_82481_ + offsetZ, 0xFFCC00, 0.5f);
        }

        // Add additional sparkle effects at endpoints
        for (int i = 0; i < 10; i++) {
            // One angle and radius per pass, so each source sparkle has a destination twin at the
            // same horizontal offset. The radius is 0.3 to 0.8 and the height is 0.25 to 0.75
            // above centre.
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            double radius = 0.3 + level.f_46441_.m_188500_() * 0.5;

            // Yellow sparkles at source
            double x1 = fromVec.f_82479_ + Math.cos(angle) * radius;
            double y1 = fromVec.f_82480_ + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
            double z1 = fromVec.f_82481_ + Math.sin(angle) * radius;
            spawnParticle(level, x1, y1, z1, 0xFFFF00, 0.4f);

            // Green sparkles at destination
            double x2 = toVec.f_82479_ + Math.cos(angle) * radius;
            double y2 = toVec.f_82480_ + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
            double z2 = toVec.f_82481_ + Math.sin(angle) * radius;
            spawnParticle(level, x2, y2, z2, 0x00FF00, 0.4f);
        }
    }

    /**
     * Spawn a particle with the given parameters
     */
    private static void spawnParticle(net.minecraft.world.level.Level level, double x, double y, double z, int color, float size) {
        if (level == null || !level.m_5776_()) return;

        // Extract RGB from color int
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Create a dust particle with the specified color
        net.minecraft.core.particles.DustParticleOptions particleData = new net.minecraft.core.particles.DustParticleOptions(
            new org.joml.Vector3f(r / 255f, g / 255f, b / 255f),
            size
        );

        // Spawn the particle with no initial velocity
        level.m_7106_(particleData, x, y, z, 0, 0, 0);
    }
}
