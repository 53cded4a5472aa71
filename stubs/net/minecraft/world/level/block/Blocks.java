// Stand-in for Minecraft's Blocks (the host's class; see README): the blocks of the content set, registered in ForgeRegistries.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block DIRT = new Block();
    public static final Block SAND = new Block();
    public static final Block GOLD_BLOCK = new Block();
    public static final Block IRON_BLOCK = new Block();
    public static final Block OAK_PLANKS = new Block();
    public static final Block CHEST = new Block();
    public static final Block CRAFTING_TABLE = new Block();
}
