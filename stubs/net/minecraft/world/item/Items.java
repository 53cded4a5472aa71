// Stand-in for Minecraft's Items (the host's class; see README): the items of the content set, registered in ForgeRegistries.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = new Item();
    public static final BlockItem STONE = new BlockItem(Blocks.STONE);
    public static final BlockItem DIRT = new BlockItem(Blocks.DIRT);
    public static final BlockItem SAND = new BlockItem(Blocks.SAND);
    public static final BlockItem GOLD_BLOCK = new BlockItem(Blocks.GOLD_BLOCK);
    public static final BlockItem IRON_BLOCK = new BlockItem(Blocks.IRON_BLOCK);
    public static final BlockItem OAK_PLANKS = new BlockItem(Blocks.OAK_PLANKS);
    public static final BlockItem CHEST = new BlockItem(Blocks.CHEST);
    public static final BlockItem CRAFTING_TABLE = new BlockItem(Blocks.CRAFTING_TABLE);
    public static final Item STICK = new Item();
    public static final Item DIAMOND = new Item();
    /**
     * A plain Item here, while in the game the sword is a SwordItem, so type checks differ.
     */
    public static final Item IRON_SWORD = new Item();
    public static final Item IRON_CHESTPLATE = new ArmorItem();
}
