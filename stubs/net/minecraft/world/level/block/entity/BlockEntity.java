// Stand-in for Minecraft's BlockEntity (the host's class; see README).
package net.minecraft.world.level.block.entity;

/**
 * Empty here; Minecraft's BlockEntity carries a position and state.
 */
public class BlockEntity {
}
