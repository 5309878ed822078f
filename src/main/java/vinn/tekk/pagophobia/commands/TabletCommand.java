package vinn.tekk.pagophobia.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import vinn.tekk.pagophobia.content.items.HandheldWarmerItem;
import vinn.tekk.pagophobia.content.items.TabletItem;

/**
 * /hcon command for testing battery states of tablets and heated warmers.
 * 
 * Usage:
 *   /hcon charge [50]  - Set battery to specified amount (default 100%)
 *   /hcon discharge [50] - Drain battery by specified amount (default to 0%)
 *   /hcon status       - Show current battery level
 */
public class TabletCommand {

    /**
     * Registers the /hcon command tree.
     * Called from ModCommands during server command registration.
     * 
     * @param dispatcher The command dispatcher to register with
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Main command node - requires permission level 2
        dispatcher.register(
            Commands.m_82127_("hcon")
                .requires(source -> source.m_6761_(2)) // Requires permission level 2
                
                // /hcon charge [amount]
                .then(Commands.m_82127_("charge")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                        .executes(TabletCommand::chargeDevice))
                    .executes(TabletCommand::chargeDeviceFull))
                
                // /hcon discharge [amount]
                .then(Commands.m_82127_("discharge")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                        .executes(TabletCommand::dischargeDevice))
                    .executes(TabletCommand::dischargeDeviceFull))
                
                // /hcon status
                .then(Commands.m_82127_("status")
                    .executes(TabletCommand::statusDevice))
        );
    }

    /**
     * Charges the held/inventory tablet or warmer to a specific amount.
     */
    private static int chargeDevice(CommandContext<CommandSourceStack> context) {
        // The argument node only accepts 0 to 100, so out-of-range numbers are rejected before
        // this runs and value needs no clamping here.
        int value = IntegerArgumentType.getInteger(context, "value");
        Player player = getPlayer(context);
        // getPlayer has already sent the error message. Returning 0 tells Brigadier the command
        // failed.
        if (player == null) return 0;

        ItemStack device = findDevice(player);
        // findDevice returns ItemStack.f_41583_ when no device matches, and this branch reports
        // that case to the player.
        if (device.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_("§cNo tablet or warmer found in inventory."));
            return 0;
        }

        // The name depends only on the item type, so reading it before the battery changes gives
        // the same result as after.
        String deviceName = getDeviceName(device);
        setDeviceBattery(device, value);
        // The message is built by a supplier, so every local it captures must stay effectively
        // final.
        context.getSource().m_288197_(
            () -> Component.m_237113_("§a" + deviceName + " battery set to " + value + "%"),
            true
        );
        // 1 is the success count Brigadier receives. Every failure path in these handlers returns
        // 0.
        return 1;
    }

    /**
     * Charges the held/inventory tablet or warmer to 100%.
     */
    private static int chargeDeviceFull(CommandContext<CommandSourceStack> context) {
        Player player = getPlayer(context);
        if (player == null) return 0;

        ItemStack device = findDevice(player);
        if (device.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_("§cNo tablet or warmer found in inventory."));
            return 0;
        }

        String deviceName = getDeviceName(device);
        setDeviceBattery(device, 100);
        context.getSource().m_288197_(
            () -> Component.m_237113_("§a" + deviceName + " fully charged!"),
            true
        );
        return 1;
    }

    /**
     * Drains the held/inventory tablet or warmer by a specific amount.
     */
    private static int dischargeDevice(CommandContext<CommandSourceStack> context) {
        int value = IntegerArgumentType.getInteger(context, "value");
        Player player = getPlayer(context);
        if (player == null) return 0;

        ItemStack device = findDevice(player);
        if (device.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_("§cNo tablet or warmer found in inventory."));
            return 0;
        }

        String deviceName = getDeviceName(device);
        int current = getDeviceBattery(device);
        // Clamped at 0 so draining more than remains empties the device: 30% minus 50 gives 0%,
        // not -20%. newValue is its own local because the message lambda below captures it.
        int newValue = Math.max(0, current - value);
        setDeviceBattery(device, newValue);
        context.getSource().m_288197_(
            () -> Component.m_237113_("§a" + deviceName + " discharged to " + newValue + "%"),
            true
        );
        return 1;
    }

    /**
     * Drains the held/inventory tablet or warmer to 0%.
     */
    private static int dischargeDeviceFull(CommandContext<CommandSourceStack> context) {
        Player player = getPlayer(context);
        if (player == null) return 0;

        ItemStack device = findDevice(player);
        if (device.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_("§cNo tablet or warmer found in inventory."));
            return 0;
        }

        String deviceName = getDeviceName(device);
        setDeviceBattery(device, 0);
        context.getSource().m_288197_(
            () -> Component.m_237113_("§a" + deviceName + " fully discharged!"),
            true
        );
        return 1;
    }

    /**
     * Shows the battery status of the held/inventory tablet or warmer.
     */
    private static int statusDevice(CommandContext<CommandSourceStack> context) {
        Player player = getPlayer(context);
        if (player == null) return 0;

        ItemStack device = findDevice(player);
        if (device.m_41619_()) {
            context.getSource().m_81352_(Component.m_237113_("§cNo tablet or warmer found in inventory."));
            return 0;
        }

        String deviceName = getDeviceName(device);
        int battery = getDeviceBattery(device);
        context.getSource().m_288197_(
            () -> Component.m_237113_("§e" + deviceName + " battery: " + battery + "%"),
            true
        );
        return 1;
    }

    // === Helper Methods ===

    /**
     * Gets the player from the command context.
     */
    private static Player getPlayer(CommandContext<CommandSourceStack> context) {
        try {
            // If the source is not a player, this call throws. The message is sent here, so
            // callers only need to check for null.
            return context.getSource().m_81375_();
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§cMust be a player to use this command."));
            return null;
        }
    }

    /**
     * Finds the first tablet or heated warmer in the player's inventory.
     */
    private static ItemStack findDevice(Player player) {
        // Check main hand first
        ItemStack mainHand = player.m_21205_();
        // Held items are checked before the inventory so that, with several devices, the one in
        // hand is the one changed.
        if (isChargeableDevice(mainHand)) {
            return mainHand;
        }

        // Check off hand
        ItemStack offHand = player.m_21206_();
        if (isChargeableDevice(offHand)) {
            return offHand;
        }

        // Check main inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isChargeableDevice(stack)) {
                return stack;
            }
        }

        // Callers test for this no-match value rather than for null.
        return ItemStack.f_41583_;
    }

    /**
     * Checks if an item is a chargeable device (tablet or heated warmer).
     */
    private static boolean isChargeableDevice(ItemStack stack) {
        // Every helper below tests TabletItem before HandheldWarmerItem, so an item matching both
        // is always treated as a tablet.
        return stack.m_41720_() instanceof TabletItem || 
               stack.m_41720_() instanceof HandheldWarmerItem;
    }

    /**
     * Gets the battery level of a device.
     */
    private static int getDeviceBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof TabletItem) {
            return TabletItem.getBattery(stack);
        } else if (stack.m_41720_() instanceof HandheldWarmerItem) {
            return HandheldWarmerItem.getBattery(stack);
        }
        // This is only reached for items isChargeableDevice rejects, which the command handlers
        // never pass here.
        return 0;
    }

    /**
     * Sets the battery level of a device.
     */
    private static void setDeviceBattery(ItemStack stack, int value) {
        if (stack.m_41720_() instanceof TabletItem) {
            TabletItem.setBattery(stack, value);
        } else if (stack.m_41720_() instanceof HandheldWarmerItem) {
            HandheldWarmerItem.setBattery(stack, value);
        }
    }

    /**
     * Gets a display name for a device.
     */
    private static String getDeviceName(ItemStack stack) {
        if (stack.m_41720_() instanceof TabletItem) {
            return "Tablet";
        } else if (stack.m_41720_() instanceof HandheldWarmerItem) {
            return "Warmer";
        }
        return "Device";
    }
}
