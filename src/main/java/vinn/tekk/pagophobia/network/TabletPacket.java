/*
 * A client-to-server request puts a chargeable device into a charging hub or takes it back out.
 * encode writes pos, action and slotIndex in that order, and decode reads them in the same order.
 * handle runs on the server queue, checks sender and reach, and dispatches on action to
 * handleInsert or handleRetrieve. Each of those moves a single item between the player's inventory
 * and the hub's stored stack and reports the outcome as a message. Tablets and warmers are the
 * only chargeable devices, and three small helpers supply their battery and display name.
 */
package vinn.tekk.pagophobia.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;

/**
 * Sent from Client -> Server to insert a device into a charging hub
 * or retrieve it.
 */
public class TabletPacket {
    /**
     * handle's switch has one case per constant. A new constant would need a case there, or it
     * would do nothing.
     */
    public enum Action { INSERT, RETRIEVE }

    private final BlockPos pos;
    private final Action action;
    private final int slotIndex; // Player inventory slot (-1 when not specified)

    /**
     * slotIndex is still written on the wire here, because encode always includes it.
     */
    public TabletPacket(BlockPos pos, Action action) {
        this(pos, action, -1);
    }

    public TabletPacket(BlockPos pos, Action action, int slotIndex) {
        this.pos = pos;
        this.action = action;
        this.slotIndex = slotIndex;
    }

    public static void encode(TabletPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130068_(msg.action);
        buf.writeInt(msg.slotIndex);
    }

    public static TabletPacket decode(FriendlyByteBuf buf) {
        try {
            BlockPos pos = buf.m_130135_();
            Action action = buf.m_130066_(Action.class);
            int slotIndex = buf.readInt();

            return new TabletPacket(pos, action, slotIndex);
        } catch (Exception e) {
            // The failure and its stack trace are logged before the same exception propagates.
            vinn.tekk.pagophobia.Pagophobia.LOGGER.error("❌ Failed to decode TabletPacket!", e);
            // A broken packet is no action: the network layer drops it
            throw e;
        }
    }

    public static void handle(TabletPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The sender is read inside the queued work, so a null sender only ends the lambda.
            // setPacketHandled still runs.
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }

            // Only a hub within reach, as its menu allows (no far or unloaded chunks)
            if (player.m_20275_(msg.pos.m_123341_() + 0.5, msg.pos.m_123342_() + 0.5, msg.pos.m_123343_() + 0.5) >= 64.0) {
                return;
            }

            Level level = player.m_9236_();
            var be = level.m_7702_(msg.pos);

            // When the block entity at pos is not a TabletChargingHubBE, nothing happens and no
            // message is sent.
            if (be instanceof TabletChargingHubBE hub) {
                switch (msg.action) {
                    case INSERT -> handleInsert(player, hub, msg.slotIndex);
                    case RETRIEVE -> handleRetrieve(player, hub);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void handleInsert(ServerPlayer player, TabletChargingHubBE hub, int slotIndex) {
        // The hub holds one device, so a non-empty stored stack rejects the insert before the
        // inventory is scanned.
        if (!hub.getStoredTablet().m_41619_()) {
            player.m_5661_(Component.m_237113_("§cA device is already in the hub."), true);
            return;
        }

        // Find the device with the LOWEST battery in the player's inventory
        ItemStack deviceToInsert = ItemStack.f_41583_;
        // Starting at Integer.MAX_VALUE lets the first chargeable device win. The strict < keeps
        // the earliest slot on ties, so batteries 40, 20, 20 pick the first slot holding 20.
        int lowestBattery = Integer.MAX_VALUE;

        // slotIndex is not consulted. Every slot from 0 to m_6643_() - 1 is scanned.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);

            if (stack.m_41619_()) continue;

            // Check if it's a chargeable device (tablet or warmer)
            if (isChargeableDevice(stack)) {
                int battery = getDeviceBattery(stack);
                if (battery < lowestBattery) {
                    lowestBattery = battery;
                    // This keeps the slot's own stack, so the shrink below changes the inventory
                    // itself.
                    deviceToInsert = stack;
                }
            }
        }

        if (!deviceToInsert.m_41619_()) {
            // Create a copy of 1 device to store (don't remove the whole stack!)
            ItemStack deviceToStore = deviceToInsert.m_41777_();
            // With the count set to 1, a slot of 3 tablets leaves 2 behind and the hub receives 1.
            deviceToStore.m_41764_(1);

            hub.setStoredTablet(deviceToStore);

            // Decrement count from the actual inventory slot
            deviceToInsert.m_41774_(1);

            hub.m_6596_();

            String deviceName = getDeviceName(deviceToStore);
            // Battery is read from the stored copy, which still carries the device's data after
            // the slot shrank.
            player.m_5661_(Component.m_237113_("§a" + deviceName + " inserted. Battery: " + getDeviceBattery(deviceToStore) + "%"), true);
        } else {
            player.m_5661_(Component.m_237113_("§cNo tablet or warmer found in inventory."), true);
        }
    }

    private static void handleRetrieve(ServerPlayer player, TabletChargingHubBE hub) {
        ItemStack device = hub.getStoredTablet();
        // The stored stack is cleared in the hub before it is handed to the player, so the hub no
        // longer refers to it.
        if (!device.m_41619_()) {
            String deviceName = getDeviceName(device);
            hub.setStoredTablet(ItemStack.f_41583_);
            hub.m_6596_();
            // If m_36054_ returns false, the same stack is passed to m_36176_.
            if (!player.m_150109_().m_36054_(device)) {
                player.m_36176_(device, false);
            }
            player.m_5661_(Component.m_237113_("§a" + deviceName + " retrieved."), true);
        } else {
            player.m_5661_(Component.m_237113_("§cNo device in the hub."), true);
        }
    }

    /**
     * getDeviceBattery and getDeviceName branch on the same two item types as this check.
     */
    private static boolean isChargeableDevice(ItemStack stack) {
        return stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem ||
               stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
    }

    private static int getDeviceBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            return vinn.tekk.pagophobia.content.items.TabletItem.getBattery(stack);
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            return vinn.tekk.pagophobia.content.items.HandheldWarmerItem.getBattery(stack);
        }
        // handleInsert calls this only for stacks that passed isChargeableDevice, so there this
        // fallback is not reached.
        return 0;
    }

    private static String getDeviceName(ItemStack stack) {
        if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.TabletItem) {
            return "Tablet";
        } else if (stack.m_41720_() instanceof vinn.tekk.pagophobia.content.items.HandheldWarmerItem) {
            return "Warmer";
        }
        return "Device";
    }
}
