/*
 * Turns a two-click use of the item on blocks into power or switch links. The first click on a
 * generator, power consumer or network switch stores that block's coordinates as an "x,y,z" string
 * in the stack's tag, and the second click reads them back and tries to link the two blocks.
 * Switch pairs are linked directly on both block entities with only a horizontal range check.
 * Generator–consumer pairs go through the level's PowerGrid after checks for range, pairing,
 * existing links and the generator's summed maximum draw. A sneaking click repeated within the
 * double-click window instead strips every grid connection and any switch link from the clicked
 * block, and sneaking use through the hand cancels a pending link.
 */
package vinn.tekk.pagophobia.content.items;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.PacketDistributor;

import vinn.tekk.pagophobia.api.IPowerConsumer;
import vinn.tekk.pagophobia.api.IPowerGenerator;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.network.CableEffectPacket;

/**
 * Cable Item with state tracking and feedback.
 * Allows connecting a Generator to ANY power consumer on the network.
 * Double sneak+right-click removes all connections from a block.
 * Distance limit: 75 blocks for power, 200 blocks for network switches.
 */
public class CableItem extends Item {
    /**
     * Tag key holding the pending first block as "x,y,z"; it is written on a first click and
     * removed after each completed or rejected second click, so the next click starts fresh.
     */
    private static final String FIRST_POS_KEY = "FirstPos";
    /**
     * Tag key for the wall-clock time in milliseconds of the last sneaking click on a block; it is
     * cleared after a removal, a successful link or a cancel.
     */
    private static final String LAST_CLICK_TIME_KEY = "LastClickTime";
    /**
     * Two sneaking clicks whose System.currentTimeMillis values differ by less than this count as
     * a double click: clicks at 1000 and 1200 ms differ by 200 and trigger removal, while 1000 and
     * 1250 differ by 250 and do not.
     */
    private static final long DOUBLE_CLICK_THRESHOLD = 250; // 250ms
    
    public CableItem(Properties properties) {
        super(properties);
    }
    
    /**
     * Runs when the item is used on a block and drives the whole link flow; most rejections return
     * FAIL, while success, removals and a few harmless refusals return CONSUME.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        
        // Only work on server side
        if (level.m_5776_() || player == null) {
            // The client reports success without touching the tag or the grid, so every state
            // change happens once, on the server.
            return InteractionResult.SUCCESS;
        }
        
        // Check if block is a generator, consumer, or switch
        BlockEntity blockEntity = level.m_7702_(pos);
        // A block with no block entity fails all three tests. These flags are reused later as the
        // types of the second block of a pair.
        boolean isGenerator = blockEntity instanceof IPowerGenerator;
        boolean isConsumer = blockEntity instanceof IPowerConsumer;
        boolean isSwitch = blockEntity instanceof NetworkSwitchBE;
        
        if (!isGenerator && !isConsumer && !isSwitch) {
            player.m_5661_(
                Component.m_237113_("§cMust click a Generator, power consumer, or Network Switch!"), 
                true
            );
            // This rejection comes before any tag work, so clicking an unrelated block leaves a
            // pending first position untouched.
            return InteractionResult.FAIL;
        }
        
        // Check for double sneak+right-click to remove all connections
        if (player.m_6144_()) {
            // Only sneaking clicks take part in double-click detection; a click without sneaking
            // never reads or writes the click time.
            long currentTime = System.currentTimeMillis();
            // With no tag yet the previous time counts as 0, so the difference is the whole
            // current time and the first sneaking click can never count as a double click.
            long lastClickTime = stack.m_41783_() != null ? stack.m_41783_().m_128454_(LAST_CLICK_TIME_KEY) : 0;
            
            if (currentTime - lastClickTime < DOUBLE_CLICK_THRESHOLD) {
                // Remove all connections from this block
                PowerGrid grid = PowerGrid.get(level);
                // A null or empty result both take the "no connections" branch below.
                Set<BlockPos> connections = grid.getConnections(pos);
                
                if (connections != null && !connections.isEmpty()) {
                    // Disconnect from all connected blocks
                    Set<BlockPos> connectionsCopy = new HashSet<>(connections);
                    // Looping over a copy keeps the iteration independent of whatever disconnect
                    // does to the set that getConnections returned.
                    for (BlockPos connectedPos : connectionsCopy) {
                        grid.disconnect(pos, connectedPos);
                    }
                    
                    // Reset power state if it's a consumer
                    if (blockEntity instanceof IPowerConsumer consumer) {
                        // Only the clicked block gets these calls; the blocks at the other ends
                        // receive no direct call here.
                        consumer.onDisconnected();
                        consumer.onPowerLost();
                    }
                    
                    player.m_5661_(
                        Component.m_237113_("§c✖ Removed all connections from this block!"), 
                        true
                    );
                } else {
                    player.m_5661_(
                        Component.m_237113_("§7This block has no connections to remove."), 
                        true
                    );
                }
                
                // Also remove switch link if this is a switch
                if (blockEntity instanceof NetworkSwitchBE sw && sw.isLinked()) {
                    // The link is cleared on both sides, and on the partner only if its block
                    // entity is still a switch, so a removed or replaced partner block is skipped.
                    BlockPos linked = sw.getLinkedSwitchPos();
                    BlockEntity linkedBe = level.m_7702_(linked);
                    if (linkedBe instanceof NetworkSwitchBE linkedSw) {
                        linkedSw.setLinkedSwitch(null);
                    }
                    sw.setLinkedSwitch(null);
                    player.m_5661_(
                        Component.m_237113_("§c✖ Switch link removed!"), 
                        true
                    );
                }
                
                // Clear first position
                if (stack.m_41783_() != null) {
                    // Removing both keys abandons any pending first position, and a third quick
                    // sneaking click then reads a time of 0 and is not taken as another double
                    // click.
                    stack.m_41783_().m_128473_(FIRST_POS_KEY);
                    stack.m_41783_().m_128473_(LAST_CLICK_TIME_KEY);
                }
                
                // A sneaking click that is not a double click does not return here; it records its
                // time and falls through to the normal first- or second-click handling below.
                return InteractionResult.CONSUME;
            }
            
            // Record click time for double-click detection
            stack.m_41784_().m_128356_(LAST_CLICK_TIME_KEY, currentTime);
        }
        
        // Get stored first position
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_(FIRST_POS_KEY)) {
            // Second click - retrieve stored position
            String posString = stack.m_41783_().m_128461_(FIRST_POS_KEY);
            // If the stored string does not split into exactly three parts, this whole block is
            // skipped and the click is handled as a new first click that overwrites it.
            String[] parts = posString.split(",");
            
            if (parts.length == 3) {
                try {
                    // A non-numeric part throws NumberFormatException, which is caught at the end,
                    // drops the pending position and fails the click.
                    BlockPos firstPos = new BlockPos(
                        Integer.parseInt(parts[0]),
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2])
                    );
                    
                    // Don't allow connecting to same block
                    if (firstPos.equals(pos)) {
                        // A second click on the pending block both rejects the link and clears the
                        // pending position.
                        player.m_5661_(
                            Component.m_237113_("§cCannot link to the same block!"), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.FAIL;
                    }
                    
                    // Check distance (75 blocks max for power, 200 horizontal for switches)
                    double distance = Math.sqrt(firstPos.m_123331_(pos));
                    
                    // The first block is looked up again now, so its type reflects the world at
                    // the second click; if it was broken in between, all three flags are false.
                    // The distance computed above applies only to pairs that are not two switches.
                    BlockEntity firstBE = level.m_7702_(firstPos);
                    boolean firstIsGenerator = firstBE instanceof IPowerGenerator;
                    boolean firstIsConsumer = firstBE instanceof IPowerConsumer;
                    boolean firstIsSwitch = firstBE instanceof NetworkSwitchBE;
                    boolean secondIsSwitch = blockEntity instanceof NetworkSwitchBE;
                    
                    // Special handling for switch-to-switch connections (200 block limit)
                    if (firstIsSwitch && secondIsSwitch) {
                        // Check horizontal distance only (X and Z axis)
                        double horizontalDistance = Math.sqrt(
                            (firstPos.m_123341_() - pos.m_123341_()) * (firstPos.m_123341_() - pos.m_123341_()) +
                            (firstPos.m_123343_() - pos.m_123343_()) * (firstPos.m_123343_() - pos.m_123343_())
                        );
                        
                        // Only X and Z count, so height difference is ignored. Switches at x=0,z=0
                        // and x=120,z=160 give sqrt(14400+25600)=200, which is not above 200 and
                        // is accepted. The 75-block limit is never applied to switch pairs.
                        if (horizontalDistance > 200.0) {
                            player.m_5661_(
                                Component.m_237113_("§cToo far! Max switch link distance is 200 blocks horizontally. " +
                                    "(Distance: " + (int)horizontalDistance + ")"), 
                                true
                            );
                            stack.m_41783_().m_128473_(FIRST_POS_KEY);
                            return InteractionResult.FAIL;
                        }
                        
                        // Link the switches together
                        NetworkSwitchBE switch1 = (NetworkSwitchBE) firstBE;
                        // Both casts hold because both switch flags were checked just above.
                        NetworkSwitchBE switch2 = (NetworkSwitchBE) blockEntity;
                        
                        // Earlier partners drop their links to these two
                        switch1.onBroken();
                        switch2.onBroken();
                        // Each switch stores the other's position, giving a symmetric link; the
                        // PowerGrid takes no part in switch-to-switch links.
                        switch1.setLinkedSwitch(pos);
                        switch2.setLinkedSwitch(firstPos);
                        
                        player.m_5661_(
                            Component.m_237113_("§a✓ Switches linked! " 
                                + "[" + firstPos.m_123341_() + ", " + firstPos.m_123342_() + ", " + firstPos.m_123343_() + "]"
                                + " ↔ "
                                + "[" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + "]"), 
                            true
                        );
                        
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        stack.m_41783_().m_128473_(LAST_CLICK_TIME_KEY);
                        return InteractionResult.CONSUME;
                    }
                    
                    // For generator-consumer connections, check 75 block distance
                    if (distance > 75.0) {
                        // Reached by every pair that is not two switches, including a switch
                        // paired with another kind of block, so range is checked before the type
                        // check below. The (int) cast truncates, so a distance of 75.9 is shown as
                        // 75 in the message.
                        player.m_5661_(
                            Component.m_237113_("§cToo far! Max distance is 75 blocks. " +
                                "(Distance: " + (int)distance + ")"), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.FAIL;
                    }
                    
                    // Ensure we have exactly one generator and one power consumer
                    BlockPos genPos, consumerPos;
                    // The pair is ordered here so the rest of the method uses genPos/gen and
                    // consumerPos/consumer whichever block was clicked first.
                    IPowerGenerator gen;
                    IPowerConsumer consumer;
                    
                    // The second block's flags come from the top of the method. If a first block
                    // is both kinds, this branch wins and it becomes the generator. Two
                    // generators, two consumers, or a switch that is neither kind paired with
                    // another block reach the else branch.
                    if (firstIsGenerator && isConsumer) {
                        genPos = firstPos;
                        consumerPos = pos;
                        gen = (IPowerGenerator) firstBE;
                        consumer = (IPowerConsumer) blockEntity;
                    } else if (firstIsConsumer && isGenerator) {
                        genPos = pos;
                        consumerPos = firstPos;
                        gen = (IPowerGenerator) blockEntity;
                        consumer = (IPowerConsumer) firstBE;
                    } else {
                        player.m_5661_(
                            Component.m_237113_("§cInvalid connection! Need one Generator and one power consumer."), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        // This refusal returns CONSUME rather than FAIL.
                        return InteractionResult.CONSUME;
                    }
                    
                    // Check generator capacity (max power, not current draw)
                    int maxPower = gen.getMaxOutput();
                    PowerGrid grid = PowerGrid.get(level);
                    
                    // Check if already connected
                    if (grid.isConnected(genPos, consumerPos)) {
                        player.m_5661_(
                            Component.m_237113_("§eThese blocks are already connected!"), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.CONSUME;
                    }
                    
                    // Check if consumer is already connected to ANY generator
                    Set<BlockPos> consumerConnections = grid.getConnections(consumerPos);
                    // A consumer may be linked to at most one generator: any existing link to a
                    // position the grid reports as a generator blocks this one, and the message
                    // names the first one met in the set's iteration order.
                    if (consumerConnections != null && !consumerConnections.isEmpty()) {
                        // Find which generator it's connected to
                        for (BlockPos connectedPos : consumerConnections) {
                            if (grid.isGenerator(connectedPos)) {
                                player.m_5661_(
                                    Component.m_237113_("§c❌ This consumer is already connected to a generator at " + 
                                        "[" + connectedPos.m_123341_() + ", " + connectedPos.m_123342_() + ", " + connectedPos.m_123343_() + "]! " +
                                        "Disconnect it first."),
                                    true
                                );
                                stack.m_41783_().m_128473_(FIRST_POS_KEY);
                                return InteractionResult.FAIL;
                            }
                        }
                    }
                    
                    // The generator's connection set serves both the duplicate test and the load
                    // sum below; null means it has no connections.
                    Set<BlockPos> existingConnections = grid.getConnections(genPos);
                    
                    // Check if consumer is already connected to this generator
                    if (existingConnections != null && existingConnections.contains(consumerPos)) {
                        player.m_5661_(
                            Component.m_237113_("§eConsumer is already connected to this generator!"), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.CONSUME;
                    }
                    
                    // Calculate total MAX power draw (what consumers COULD draw, not what they ARE drawing)
                    int newMaxDraw = consumer.getMaxPowerDraw();
                    // currentMaxLoad sums getMaxPowerDraw over every consumer already on the
                    // generator; positions the grid does not resolve to a consumer add nothing.
                    int currentMaxLoad = 0;
                    
                    if (existingConnections != null) {
                        for (BlockPos connectedPos : existingConnections) {
                            IPowerConsumer existingConsumer = grid.getConsumer(connectedPos);
                            if (existingConsumer != null) {
                                currentMaxLoad += existingConsumer.getMaxPowerDraw();
                            }
                        }
                    }
                    
                    // With max output 100 and consumers drawing up to 40 and 30, the current load
                    // is 70; adding one with 25 gives 95 and connects, while adding 35 gives 105
                    // and is refused. A total exactly equal to max output is allowed.
                    int totalWithNew = currentMaxLoad + newMaxDraw;
                    
                    // Compare max loads, not actual draws
                    if (totalWithNew > maxPower) {
                        player.m_5661_(
                            Component.m_237113_("§c❌ Cannot connect! Generator max power is §f" + maxPower + 
                                " kW§c. Current max draw: §f" + currentMaxLoad + " kW§c, " +
                                "Adding: §f" + newMaxDraw + " kW§c, " +
                                "Total would be: §f" + totalWithNew + " kW§c/" + maxPower + " kW"),
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.FAIL;
                    }
                    
                    // Connect!
                    boolean success = grid.connect(genPos, consumerPos);
                    // Only a successful connect clears the click time and sends the effect packet;
                    // a failed connect drops only the pending position.
                    if (success) {
                        player.m_5661_(
                            Component.m_237113_("§a✓ Connected! Generator "
                                + "[" + genPos.m_123341_() + ", " + genPos.m_123342_() + ", " + genPos.m_123343_() + "]"
                                + " ↔ Consumer "
                                + "[" + consumerPos.m_123341_() + ", " + consumerPos.m_123342_() + ", " + consumerPos.m_123343_() + "]"), 
                            true
                        );
                        
                        // Show info about generator capacity
                        int percentageUsed = (int)((totalWithNew / (float)maxPower) * 100);
                        // percentageUsed is truncated: 95/100 gives 95, shown red because it is
                        // above 80; 67/110 is 60.9, truncated to 60 and shown green. Values from
                        // 61 to 80 are yellow.
                        String statusColor = percentageUsed > 80 ? "§c" : percentageUsed > 60 ? "§e" : "§a";
                        player.m_5661_(
                            Component.m_237113_(statusColor + "⚡ " + percentageUsed + "% of generator capacity used " +
                                "(" + totalWithNew + "/" + maxPower + " kW max)"), 
                            true
                        );
                        
                        // Send cable effect packet to the player
                        if (player instanceof ServerPlayer serverPlayer) {
                            // The effect packet goes only to the player who made the link.
                            ModNetwork.INSTANCE.send(
                                PacketDistributor.PLAYER.with(() -> serverPlayer),
                                new CableEffectPacket(genPos, consumerPos)
                            );
                        }
                        
                        // Clear first position
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        stack.m_41783_().m_128473_(LAST_CLICK_TIME_KEY);
                    } else {
                        player.m_5661_(
                            Component.m_237113_("§cConnection failed!"), 
                            true
                        );
                        stack.m_41783_().m_128473_(FIRST_POS_KEY);
                        return InteractionResult.FAIL;
                    }
                    
                    return InteractionResult.CONSUME;
                } catch (NumberFormatException e) {
                    stack.m_41783_().m_128473_(FIRST_POS_KEY);
                    return InteractionResult.FAIL;
                }
            }
        }
        
        // First click - store position
        stack.m_41784_().m_128359_(FIRST_POS_KEY, 
            pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_());
        
        // The label takes the first flag that matches, in generator, consumer, switch order.
        String type = isGenerator ? "Generator" : isConsumer ? "Consumer" : isSwitch ? "Switch" : "Unknown";
        player.m_5661_(
            Component.m_237113_("§aFirst position set: " + type + " at "
                + "[" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + "]"
                + ". Click another block to connect."), 
            true
        );
        
        // A first click on any valid block succeeds; nothing is checked against the grid until the
        // second click.
        return InteractionResult.CONSUME;
    }
    
    /**
     * On the server, a sneaking use with a pending link removes both tag keys, reports the cancel
     * and returns the stack with one result. Any other case returns the stack with the other
     * result and leaves the tag alone, and the client never changes the tag here.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Allow canceling by right-clicking while sneaking
        if (!level.m_5776_() && player.m_6144_()) {
            if (stack.m_41783_() != null && stack.m_41783_().m_128441_(FIRST_POS_KEY)) {
                stack.m_41783_().m_128473_(FIRST_POS_KEY);
                stack.m_41783_().m_128473_(LAST_CLICK_TIME_KEY);
                player.m_5661_(
                    Component.m_237113_("§7Connection cancelled."), 
                    true
                );
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        
        return InteractionResultHolder.m_19098_(stack);
    }
    
    /**
     * Builds the item's name. While a pending position splits into three parts, the base name is
     * wrapped as "[Linking] <name> (x, y, z)" using the stored text as it is, without parsing it;
     * otherwise the base name is returned unchanged.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        Component baseName = super.m_7626_(stack);
        
        // Show if we're in the middle of a connection
        if (stack.m_41783_() != null && stack.m_41783_().m_128441_(FIRST_POS_KEY)) {
            String[] parts = stack.m_41783_().m_128461_(FIRST_POS_KEY).split(",");
            if (parts.length == 3) {
                return Component.m_237113_("§e[Linking] ")
                    .m_7220_(baseName)
                    .m_7220_(Component.m_237113_(" §7(" + parts[0] + ", " + parts[1] + ", " + parts[2] + ")"));
            }
        }
        
        return baseName;
    }
}
