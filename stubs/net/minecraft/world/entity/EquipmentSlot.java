// Stand-in for Minecraft's EquipmentSlot (the host's class; see README).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
