// Stand-in for Minecraft's ArmorItem (the host's class; see README).
package net.minecraft.world.item;

public class ArmorItem extends Item {
}
