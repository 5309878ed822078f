/*
 * A client-to-server request cashes out the ATM terminal at a block position. encode writes only
 * pos, and decode reads it back. handle queues server work that checks reach and looks up the
 * block entity at pos in the sender's level. If it is an ATMTerminalBE with emeralds, the work
 * calls cashOut and builds an emerald stack of the returned size. It offers that stack to the
 * player's inventory through m_36054_, falls back to m_36176_, and reports the count in a message.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;

/**
 * Sent from Client -> Server to cash out an ATM terminal.
 * Collects the terminal's emeralds and gives them to the player
 */
public class ATMCashOutPacket {
    private final BlockPos pos;

    public ATMCashOutPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(ATMCashOutPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static ATMCashOutPacket decode(FriendlyByteBuf buf) {
        return new ATMCashOutPacket(buf.m_130135_());
    }

    public static void handle(ATMCashOutPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // A packet without a sender is ignored before any work is queued.
        if (player == null) return;

        ctx.get().enqueueWork(() -> {
            // Only a terminal within reach, as its menu allows (no far or unloaded chunks)
            if (player.m_20275_(msg.pos.m_123341_() + 0.5, msg.pos.m_123342_() + 0.5, msg.pos.m_123343_() + 0.5) >= 64.0) return;
            var be = player.m_9236_().m_7702_(msg.pos);

            if (be instanceof ATMTerminalBE atm) {
                int available = atm.getTotalEmeralds();

                // Zero or negative totals only produce the grey notice; cashOut is not called in
                // that case.
                if (available <= 0) {
                    player.m_5661_(Component.m_237113_("§7No emeralds to collect."), true);
                    return;
                }

                // The stack size comes from cashOut's return, not from available, which serves
                // only as the gate above.
                int collected = atm.cashOut(player.m_9236_());

                // Give emeralds to player
                ItemStack emeraldStack = new ItemStack(Items.f_42616_, collected);
                if (!player.m_150109_().m_36054_(emeraldStack)) {
                    player.m_36176_(emeraldStack, false);
                }

                // The plural suffix is added only when collected exceeds 1, so 1 gives "emerald"
                // and 3 gives "emeralds".
                player.m_5661_(Component.m_237113_("§a✓ Cashed out §f" + collected + " emerald" + (collected > 1 ? "s" : "") + "§a!"), true);
            }
        });
        // The packet is flagged handled as soon as the work is queued, before the lambda runs on
        // the main thread.
        ctx.get().setPacketHandled(true);
    }
}
