/*
 * Creates the mod's single SimpleChannel and registers its packet types, each with its encoder,
 * decoder and handler. register must run once during setup, before any packet is sent. Each
 * message's discriminator comes from the shared id counter in call order.
 */
package vinn.tekk.pagophobia.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import vinn.tekk.pagophobia.network.ATMCashOutPacket;
import vinn.tekk.pagophobia.network.BodyHeatSyncPacket;
import vinn.tekk.pagophobia.network.CableEffectPacket;
import vinn.tekk.pagophobia.network.GeneratorRequestPacket;
import vinn.tekk.pagophobia.network.GeneratorSyncPacket;
import vinn.tekk.pagophobia.network.TabletPacket;
import vinn.tekk.pagophobia.network.WrenchVisualizationPacket;

/** Network channel: registers packets for tablet, wrench, cables, ATM, generators, and body heat sync. */
public class ModNetwork {
    /**
     * The same string is the advertised version and also both the client and server acceptance
     * checks, so peers connect only when their strings match exactly; a packet-format change needs
     * a new value here so that mismatched peers refuse.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("pagophobia", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Next discriminator; it only grows, so the seven registrations below receive 0 through 6.
     */
    private static int id = 0;

    /** Registers all network messages. */
    public static void register() {
        // Discriminators follow this call order, so inserting or reordering lines shifts the ids
        // of everything after; both sides must register in the same order for packets to decode as
        // the right type.
        INSTANCE.registerMessage(id++, TabletPacket.class, 
            TabletPacket::encode, TabletPacket::decode, TabletPacket::handle);
        INSTANCE.registerMessage(id++, WrenchVisualizationPacket.class,
            WrenchVisualizationPacket::encode, WrenchVisualizationPacket::decode, WrenchVisualizationPacket::handle);
        INSTANCE.registerMessage(id++, CableEffectPacket.class,
            CableEffectPacket::encode, CableEffectPacket::decode, CableEffectPacket::handle);
        INSTANCE.registerMessage(id++, GeneratorSyncPacket.class,
            GeneratorSyncPacket::encode, GeneratorSyncPacket::decode, GeneratorSyncPacket::handle);
        INSTANCE.registerMessage(id++, GeneratorRequestPacket.class,
            GeneratorRequestPacket::encode, GeneratorRequestPacket::decode, GeneratorRequestPacket::handle);
        INSTANCE.registerMessage(id++, ATMCashOutPacket.class,
            ATMCashOutPacket::encode, ATMCashOutPacket::decode, ATMCashOutPacket::handle);
        INSTANCE.registerMessage(id++, BodyHeatSyncPacket.class,
            BodyHeatSyncPacket::encode, BodyHeatSyncPacket::decode, BodyHeatSyncPacket::handle);
    }
}
