/*
 * Connects body heat to players. It registers the BodyHeat type and attaches a new
 * BodyHeatCapability to every Player entity. On each server-side player tick it advances that
 * player's heat, and once every 20 game ticks it sends the current temperature to that player's
 * client in a BodyHeatSyncPacket.
 */
package vinn.tekk.pagophobia.mechanics.heat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.network.BodyHeatSyncPacket;

/**
 * Registers and attaches the body heat capability,
 * ticks it on the server and syncs it to the client.
 */
@Mod.EventBusSubscriber(modid = "pagophobia")
public class BodyHeatEvents {

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(BodyHeatCapability.BodyHeat.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the capability, so getCapability on any other entity comes back empty.
        if (event.getObject() instanceof Player) {
            event.addCapability(
                ResourceLocation.fromNamespaceAndPath("pagophobia", "body_heat"),
                new BodyHeatCapability()
            );
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Running only in the END phase means heat ticks once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Returns on the client side, so the cast to ServerPlayer below only ever sees a
        // server-side player.
        if (event.player.m_9236_().m_5776_()) return;

        event.player.getCapability(BodyHeatCapability.BODY_HEAT).ifPresent(heat -> {
            heat.tick(event.player);

            // Sync to client every 1 second (20 ticks) for UI display
            if (event.player.m_9236_().m_46467_() % 20 == 0) {
                ModNetwork.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> (ServerPlayer) event.player),
                    new BodyHeatSyncPacket(heat.getTemperature())
                );
            }
        });
    }
}
