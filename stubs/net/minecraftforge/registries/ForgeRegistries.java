// Stand-in for Forge's ForgeRegistries (the host's class; see README): a small vanilla-like content set with a few tags.
package net.minecraftforge.registries;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", Blocks.AIR);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", Items.AIR);
    public static final ForgeRegistry<MenuType> MENU_TYPES = new ForgeRegistry<>("menu", null);

    static {
        block("air", Blocks.AIR, Items.AIR);
        block("stone", Blocks.STONE, Items.STONE, "minecraft:base_stone_overworld");
        block("dirt", Blocks.DIRT, Items.DIRT, "minecraft:dirt");
        block("sand", Blocks.SAND, Items.SAND, "minecraft:sand");
        block("gold_block", Blocks.GOLD_BLOCK, Items.GOLD_BLOCK, "minecraft:beacon_base_blocks");
        block("iron_block", Blocks.IRON_BLOCK, Items.IRON_BLOCK, "minecraft:beacon_base_blocks");
        block("oak_planks", Blocks.OAK_PLANKS, Items.OAK_PLANKS, "minecraft:planks");
        block("chest", Blocks.CHEST, Items.CHEST, "minecraft:chests");
        block("crafting_table", Blocks.CRAFTING_TABLE, Items.CRAFTING_TABLE);
        ITEMS.register("stick", Items.STICK);
        ITEMS.register("diamond", Items.DIAMOND, "minecraft:beacon_payment_items");
        ITEMS.register("iron_sword", Items.IRON_SWORD, "minecraft:swords");
        ITEMS.register("iron_chestplate", Items.IRON_CHESTPLATE, "minecraft:trimmable_armor");
        MENU_TYPES.register("generic_9x3", MenuType.GENERIC_9x3);
        MENU_TYPES.register("crafting", MenuType.CRAFTING);
    }

    /** A block and its item, under one id and in the same tags, as the game's tag files mostly keep them. */
    private static void block(String id, Block block, Item item, String... tags) {
        BLOCKS.register(id, block, tags);
        ITEMS.register(id, item, tags);
    }
}
