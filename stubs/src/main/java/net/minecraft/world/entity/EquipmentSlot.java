// Stand-in for Minecraft's EquipmentSlot: only what Pagophobia calls.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
