/*
 * Lets a player right-click a power grid block and get a diagnostic readout in chat. The use
 * handler checks the block entity at the clicked position against seven known types in a fixed
 * order. For a match, the server side sends a multi-line report and a visualization packet to that
 * player, and the client side spawns a particle ring. A show method for each type builds its
 * report from shared helpers: header, info lines, connection listing, footer and text progress
 * bars. The connection data comes from the PowerGrid for the level. Sneaking on a broken crypto
 * rig starts a repair instead of showing its report.
 */
package vinn.tekk.pagophobia.content.items;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

import vinn.tekk.pagophobia.client.PowerGridRenderer;
import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;
import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blockentities.LightBlockBE;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.content.blockentities.RadiatorBE;
import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;
import vinn.tekk.pagophobia.core.ModNetwork;
import vinn.tekk.pagophobia.core.PowerGrid;
import vinn.tekk.pagophobia.network.WrenchVisualizationPacket;

/**
 * WrenchItem.
 *
 * Inspect ANY power grid block to see detailed information:
 *   - Block type and tier
 *   - Power output/draw (current / max in kW)
 *   - Fuel remaining (for generators)
 *   - Charge level (for hub/tablets)
 *   - Health (for crypto rigs)
 *   - Current load percentage
 *   - Generator-to-consumer connections
 *
 * Shift+right-click on a broken crypto rig repairs it.
 */
public class WrenchItem extends Item {

    public WrenchItem(Properties properties) {
        super(properties);
    }

    /**
     * Each type check below returns CONSUME on both sides, so the first matching type wins. Only a
     * position that is neither a known block entity nor registered in the grid ends in PASS.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();

        // Diagnostics are sent to a player, so a use with no player does nothing.
        if (player == null) return InteractionResult.PASS;

        // Gather detailed diagnostic data from the block entity
        BlockEntity be = level.m_7702_(pos);

        if (be instanceof GeneratorBE generator) {
            // The report and packet come from the server branch, and the particles from the client
            // branch. Together one click yields chat text plus both quick and full visuals.
            if (!level.m_5776_()) {
                showGeneratorInfo(player, level, pos, generator);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof TabletChargingHubBE hub) {
            if (!level.m_5776_()) {
                showHubInfo(player, level, pos, hub);
                sendVisualizationPacket(player, pos);
            } else {
                // Trigger the client-side grid visualization for the hub
                PowerGridRenderer.triggerWrenchVisualization(level, pos);
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof CryptoRigBE rig) {
            // Shift+right-click repairs broken rigs
            if (player.m_6144_() && rig.isBroken()) {
                if (!level.m_5776_()) {
                    rig.startRepair();
                    player.m_5661_(Component.m_237113_("\u00a7a\u2713 Rig repaired! Health restored to 100%."), true);
                    level.m_5594_(null, pos, SoundEvents.f_11671_, SoundSource.BLOCKS, 0.5f, 1.2f);
                } else {
                    // 20 sparks start inside the middle of the block (x and z offsets 0.3 to 0.7,
                    // y offset 0.5 to 1.0). They drift sideways by at most 0.05 and rise at 0.05
                    // to 0.15.
                    for (int i = 0; i < 20; i++) {
                        level.m_7106_(ParticleTypes.f_175830_,
                            pos.m_123341_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                            pos.m_123342_() + 0.5 + level.f_46441_.m_188500_() * 0.5,
                            pos.m_123343_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                            (level.f_46441_.m_188500_() - 0.5) * 0.1,
                            0.05 + level.f_46441_.m_188500_() * 0.1,
                            (level.f_46441_.m_188500_() - 0.5) * 0.1);
                    }
                }
                return InteractionResult.CONSUME;
            }
            // Reached for a rig that is not broken, or when the player is not sneaking.
            if (!level.m_5776_()) {
                showCryptoRigInfo(player, level, pos, rig);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof ATMTerminalBE atm) {
            if (!level.m_5776_()) {
                showATMInfo(player, level, pos, atm);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof NetworkSwitchBE sw) {
            if (!level.m_5776_()) {
                showSwitchInfo(player, level, pos, sw);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof RadiatorBE radiator) {
            if (!level.m_5776_()) {
                showRadiatorInfo(player, level, pos, radiator);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        if (be instanceof LightBlockBE light) {
            if (!level.m_5776_()) {
                showLightInfo(player, level, pos, light);
                sendVisualizationPacket(player, pos);
            } else {
                spawnInspectionParticles(level, pos);
            }
            return InteractionResult.CONSUME;
        }

        // Check if this block is registered in the power grid
        if (PowerGrid.get(level).isGenerator(pos) || PowerGrid.get(level).isConsumer(pos)) {
            // Blocks known only to the grid get the generic report without particles or a
            // visualization packet.
            if (!level.m_5776_()) {
                showGridInfo(player, level, pos);
            }
            return InteractionResult.CONSUME;
        }

        // Not a recognized block
        if (!level.m_5776_()) {
            // The trailing true argument is passed with this single status line, unlike the report
            // methods, which send plain messages.
            player.m_5661_(
                Component.m_237113_("\u00a77This block is not connected to the power grid.")
                    .m_130940_(ChatFormatting.GRAY), true);
        }

        // PASS lets other handling proceed, since the block is not part of the grid.
        return InteractionResult.PASS;
    }

    /**
     * Spawns a quick visual indicator on click: a ring of particles around the block.
     * Only runs client-side. Full visualization triggered by server packet.
     */
    private void spawnInspectionParticles(Level level, BlockPos pos) {
        // Defensive guard, because callers already invoke this only in the client branch.
        if (!level.m_5776_()) return;
        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        // 36 points spaced 10 degrees apart form a circle of radius 0.8 around the block centre,
        // 0.3 above the middle. Each particle gets a small random sideways drift and a slight
        // upward speed.
        int ringPoints = 36;
        for (int i = 0; i < ringPoints; i++) {
            double angle = (i / (double) ringPoints) * 2 * Math.PI;
            double radius = 0.8;
            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            level.m_7106_(ParticleTypes.f_175830_,
                x, cy + 0.3, z,
                (level.f_46441_.m_188500_() - 0.5) * 0.02,
                0.05 + level.f_46441_.m_188500_() * 0.05,
                (level.f_46441_.m_188500_() - 0.5) * 0.02);
        }
    }

    /**
     * Sends a packet to the client to render the full visualization.
     */
    private void sendVisualizationPacket(Player player, BlockPos pos) {
        // Only a ServerPlayer can be addressed by the distributor. The packet carries just the
        // clicked position, and the receiving client draws the rest.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetwork.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new WrenchVisualizationPacket(pos)
            );
        }
    }

    // === INFO DISPLAY METHODS ===

    private void showGeneratorInfo(Player player, Level level, BlockPos pos, GeneratorBE generator) {
        header(player, "\u26a1 GENERATOR", generator.getGeneratorType());

        // Position
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());

        // Tier
        info(player, "Tier", generator.getGeneratorType());

        // Fuel
        int fuel = generator.getFuel();
        int maxFuel = generator.getMaxFuel();
        // The bar width is 20 cells. A generator with max fuel 0 gets an empty bar instead of a
        // division.
        info(player, "Fuel", fuel + "/" + maxFuel + " " + bar(fuel, maxFuel, 20, ChatFormatting.GOLD));

        // Running status
        String status = generator.isRunning() ? "\u00a7a\u2714 RUNNING" : "\u00a7c\u2716 IDLE";
        info(player, "Status", status);

        // Power output
        int load = generator.getCurrentLoad();
        int maxOutput = generator.getMaxOutput();
        int available = generator.getAvailablePower();
        // Load percent is guarded against a zero max output. For example, a load of 30 of 120 kW
        // gives 25.0, shown as "25%".
        float pct = maxOutput > 0 ? (float) load / maxOutput * 100f : 0f;
        info(player, "Power", load + "/" + maxOutput + " kW " + bar(load, maxOutput, 20, ChatFormatting.GREEN));
        info(player, "Load", String.format("%.0f%%", pct));
        info(player, "Available", available + " kW");

        // Efficiency
        info(player, "Efficiency", getEfficiencyLabel(generator) + "%");

        // Connections
        connections(player, level, pos);

        footer(player);
    }

    private void showHubInfo(Player player, Level level, BlockPos pos, TabletChargingHubBE hub) {
        header(player, "\ud83d\udd0c CHARGING HUB", "Device Charging Hub");
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        String status = hub.isPowered() ? "\u00a7a\u2714 POWERED" : "\u00a7c\u2716 NO POWER";
        info(player, "Status", status);
        int draw = hub.getPowerDraw();
        int maxDraw = hub.getMaxPowerDraw();
        info(player, "Power Draw", draw + "/" + maxDraw + " kW " + bar(draw, maxDraw, 15, ChatFormatting.AQUA));

        if (hub.hasTablet()) {
            ItemStack device = hub.getStoredTablet();
            String deviceName = getDeviceName(device);
            int battery = getDeviceBattery(device);
            int maxBattery = getDeviceMaxBattery(device);
            // The colour thresholds apply to the raw battery value, not to a percentage of
            // maxBattery.
            ChatFormatting color = battery > 50 ? ChatFormatting.GREEN : battery > 15 ? ChatFormatting.YELLOW : ChatFormatting.RED;
            // Charging takes precedence. Otherwise a battery at or above its max reads FULL, and
            // anything lower reads WAITING.
            String chargeStatus = hub.isCharging() ? "\u00a7a\u26a1 CHARGING" :
                    battery >= maxBattery ? "\u00a7a\u2713 FULL" : "\u00a7e\u23f8 WAITING";
            // A stack of neither known device type reads 0/0, which draws the empty bar from the
            // max <= 0 branch.
            info(player, deviceName, battery + "/" + maxBattery + " " + bar(battery, maxBattery, 20, color));
            info(player, "Charge", chargeStatus);
        } else {
            info(player, "Device", "\u00a7cNone inserted");
        }

        connections(player, level, pos);
        footer(player);
    }

    private void showCryptoRigInfo(Player player, Level level, BlockPos pos, CryptoRigBE rig) {
        header(player, "\ud83d\udc8e CRYPTO RIG", rig.getTier().typeName);
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        info(player, "Tier", rig.getTier().typeName);
        String status = rig.isPowered() ? "\u00a7a\u2714 POWERED" : "\u00a7c\u2716 NO POWER";
        info(player, "Status", status);
        String mining = rig.isMining() ? "\u00a7a\u26a1 MINING" : "\u00a77IDLE";
        info(player, "Mining", mining);

        // Health
        if (rig.isBroken()) {
            info(player, "Health", "\u00a7c\ud83d\udc80 BROKEN \u2014 Repair with Shift+Right-Click");
        } else {
            float health = rig.getHealth();
            // The text is rounded by %.0f, but the bar uses the truncated int. For example, 66.7
            // shows "67" with 13 of 20 cells filled, in green because it is above 66.
            int healthInt = (int)health;
            ChatFormatting healthColor = health > 66 ? ChatFormatting.GREEN : health > 33 ? ChatFormatting.YELLOW : ChatFormatting.RED;
            info(player, "Health", String.format("%.0f/100 %s", health, bar(healthInt, 100, 20, healthColor)));
        }

        // Power draw
        int draw = rig.getCurrentPowerDraw();
        info(player, "Power Draw", draw + " kW " + bar(draw, rig.getMaxPowerDraw(), 15, ChatFormatting.AQUA));

        // Emerald progress
        int emeralds = rig.getStoredEmeralds();
        // The bar treats the fraction as 0 to 1 by scaling it to 0 to 100. For example, 0.4 shows
        // "+0.4 next" and fills 8 of 20 cells.
        float fraction = rig.getAccumulatedFraction();
        info(player, "Emeralds", emeralds + " \u00a78(+" +
            String.format("%.1f", fraction) + " next) " + bar((int)(fraction * 100), 100, 20, ChatFormatting.GREEN));

        // Hash rate
        info(player, "Hash Rate", String.format("%.1f MH/s", rig.getHashRate()));

        connections(player, level, pos);
        footer(player);
    }

    private void showATMInfo(Player player, Level level, BlockPos pos, ATMTerminalBE atm) {
        header(player, "\ud83c\udfe7 ATM TERMINAL", "ATMTerminal");
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        String status = atm.isPowered() ? "\u00a7a\u2714 ONLINE" : "\u00a7c\u2716 NO POWER";
        info(player, "Status", status);
        int draw = atm.getCurrentPowerDraw();
        info(player, "Power Draw", draw + " kW " + bar(draw, atm.getMaxPowerDraw(), 15, ChatFormatting.AQUA));

        // Connected rigs
        int rigs = atm.getConnectedRigs();
        info(player, "Connected Rigs", String.valueOf(rigs));

        // Total emeralds
        int emeralds = atm.getTotalEmeralds();
        // A zero total is greyed out, and a positive total is shown in green.
        String emeraldColor = emeralds > 0 ? "\u00a7a" : "\u00a77";
        info(player, "Emeralds", emeraldColor + emeralds);

        // Total hash rate
        info(player, "Hash Rate", String.format("%.0f MH/s", atm.getTotalHashRate()));

        connections(player, level, pos);
        footer(player);
    }

    private void showSwitchInfo(Player player, Level level, BlockPos pos, NetworkSwitchBE sw) {
        header(player, "\ud83c\udf10 NETWORK SWITCH", "NetworkSwitch");
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        String status = sw.isPowered() ? "\u00a7a\u2714 ONLINE" : "\u00a7c\u2716 NO POWER";
        info(player, "Status", status);
        int draw = sw.getCurrentPowerDraw();
        info(player, "Power Draw", draw + " kW " + bar(draw, sw.getMaxPowerDraw(), 15, ChatFormatting.AQUA));

        // Linked partner
        if (sw.isLinked()) {
            BlockPos linked = sw.getLinkedSwitchPos();
            // The square root of the m_123331_ value is shown as metres, to one decimal.
            double dist = Math.sqrt(pos.m_123331_(linked));
            info(player, "Linked To", linked.m_123341_() + ", " + linked.m_123342_() + ", " + linked.m_123343_() +
                " \u00a78(" + String.format("%.1f", dist) + "m)");

            // Link status
            if (sw.isLinkActive()) {
                info(player, "Link Status", "\u00a7a\u2713 ACTIVE");
            } else {
                // When the link is down, an unpowered local switch is blamed first. Only a powered
                // switch reports the partner as the cause.
                String reason = !sw.isPowered() ? "\u00a7cThis switch has no power" : "\u00a7cPartner switch is offline";
                info(player, "Link Status", "\u00a7c\u2716 DOWN \u2014 " + reason);
            }
        } else {
            info(player, "Linked To", "\u00a7cNot linked");
        }

        connections(player, level, pos);
        footer(player);
    }

    private void showRadiatorInfo(Player player, Level level, BlockPos pos, RadiatorBE radiator) {
        header(player, "\u2668 RADIATOR", "Radiator");
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        String status = radiator.isPowered() ? "\u00a7a\u2714 HEATING" : "\u00a7c\u2716 NO POWER";
        info(player, "Status", status);
        int draw = radiator.getCurrentPowerDraw();
        info(player, "Power Draw", draw + " kW " + bar(draw, radiator.getMaxPowerDraw(), 15, ChatFormatting.AQUA));
        connections(player, level, pos);
        footer(player);
    }

    private void showLightInfo(Player player, Level level, BlockPos pos, LightBlockBE light) {
        header(player, "\ud83d\udca1 LIGHT BLOCK", "LightBlock");
        info(player, "Location", pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        String status = light.isPowered() ? "\u00a7a\u2714 ILLUMINATED" : "\u00a7c\u2716 OFF";
        info(player, "Status", status);
        int draw = light.getCurrentPowerDraw();
        info(player, "Power Draw", draw + " kW " + bar(draw, light.getMaxPowerDraw(), 15, ChatFormatting.AQUA));
        connections(player, level, pos);
        footer(player);
    }

    private void showGridInfo(Player player, Level level, BlockPos pos) {
        header(player, "\ud83d\udd27 POWER GRID", "Generic");

        // Both flags are rechecked here because the caller only knew that at least one was set.
        // Generator wins if both are set.
        boolean isGen = PowerGrid.get(level).isGenerator(pos);
        boolean isCon = PowerGrid.get(level).isConsumer(pos);
        String type = isGen ? "\u00a7eGenerator" : isCon ? "\u00a7aConsumer" : "\u00a77Unknown";
        info(player, "Block Type", type);

        connections(player, level, pos);
        footer(player);
    }

    // === HELPER METHODS ===

    private void header(Player player, String icon, String type) {
        // The same gold rule opens and closes every report, so each readout is framed in chat.
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        // The icon argument already holds the title text, and " INFO" is appended to it.
        player.m_213846_(Component.m_237113_("\u00a76" + icon + " INFO").m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("\u00a78Type: \u00a77" + type));
    }

    private void info(Player player, String label, String value) {
        // Every report line has the same shape: a grey label, a colon, then a white value. Colour
        // codes inside the value override the white.
        player.m_213846_(Component.m_237113_("\u00a77" + label + ": \u00a7f" + value));
    }

    private void connections(Player player, Level level, BlockPos pos) {
        // The map is looked up once for the count. Each entry is then classified again against the
        // grid, and the generator check wins over the consumer check.
        Set<BlockPos> conns = PowerGrid.get(level).getConnections(pos);
        // A null set and an empty set both print "None".
        if (conns != null && !conns.isEmpty()) {
            info(player, "Connections", String.valueOf(conns.size()));
            for (BlockPos conn : conns) {
                String connType = PowerGrid.get(level).isGenerator(conn) ? "\u00a7eGen" : PowerGrid.get(level).isConsumer(conn) ? "\u00a7aCon" : "\u00a77?";
                double dist = Math.sqrt(pos.m_123331_(conn));
                // Each neighbour line is indented under the count and shows its type, coordinates
                // and straight-line distance to one decimal.
                player.m_213846_(Component.m_237113_("  \u00a78- " + connType + " \u00a78@ \u00a77" + conn.m_123341_() + "," + conn.m_123342_() + "," + conn.m_123343_() + " \u00a78(" + String.format("%.1f", dist) + "m)"));
            }
        } else {
            info(player, "Connections", "\u00a7cNone");
        }
    }

    private void footer(Player player) {
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
    }

    private String bar(int current, int max, int width, ChatFormatting color) {
        // A non-positive max draws a blank bar of the same width, so callers never divide by zero
        // here.
        if (max <= 0) return "\u00a78[" + " ".repeat(width) + "]";
        // Progress is clamped at 1, so overdraw fills the bar without overflowing it. A negative
        // current gives a negative fill and no filled cells.
        float progress = Math.min(1f, (float)current / max);
        // The fill is truncated. For example, 19 of 20 at width 15 gives 14.25, so 14 filled
        // cells.
        int filled = (int)(progress * width);
        StringBuilder sb = new StringBuilder("\u00a78[");
        for (int i = 0; i < width; i++) {
            sb.append(i < filled ? color + "\u2588" : "\u00a78\u2591");
        }
        sb.append("\u00a78]");
        return sb.toString();
    }

    private String getEfficiencyLabel(GeneratorBE generator) {
        // Based on generator tier
        GeneratorBE.Tier tier = generator.getTier();
        // Integer math relative to the BASIC tier's burn interval. For example, an interval of 150
        // against a basic interval of 200 gives 75, shown yellow. At 90 or above the value is
        // green, and below 70 it is red.
        int eff = 100 * tier.burnInterval / GeneratorBE.Tier.BASIC.burnInterval;
        if (eff >= 90) return "\u00a7a" + eff;
        if (eff >= 70) return "\u00a7e" + eff;
        return "\u00a7c" + eff;
    }

    private String getDeviceName(ItemStack stack) {
        // Unrecognised items fall back to the generic "Device" label.
        if (stack.m_41720_() instanceof HandheldWarmerItem) {
            return "Warmer";
        }
        if (stack.m_41720_() instanceof TabletItem) {
            return "Tablet";
        }
        return "Device";
    }

    /**
     * Battery is read only for the two known device types. Any other stack reports 0.
     */
    private int getDeviceBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof TabletItem) {
            return TabletItem.getBattery(stack);
        }
        if (stack.m_41720_() instanceof HandheldWarmerItem) {
            return HandheldWarmerItem.getBattery(stack);
        }
        return 0;
    }

    /**
     * Max battery mirrors the battery lookup, so an unknown stack reads 0/0.
     */
    private int getDeviceMaxBattery(ItemStack stack) {
        if (stack.m_41720_() instanceof TabletItem) {
            return TabletItem.MAX_BATTERY;
        }
        if (stack.m_41720_() instanceof HandheldWarmerItem) {
            return HandheldWarmerItem.MAX_BATTERY;
        }
        return 0;
    }

    /**
     * Adds three grey usage lines and a blank line. The level argument may be null and is not
     * read.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("\u00a77Right-click on any power grid block"));
        tooltip.add(Component.m_237113_("\u00a77to view detailed diagnostics."));
        tooltip.add(Component.m_237113_("\u00a77Shift+Right-click broken rig to repair."));
        tooltip.add(Component.m_237113_(""));
    }

    /**
     * Returns false for every stack, whatever its contents.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return false;
    }
}
