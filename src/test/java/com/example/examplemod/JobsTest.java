/*
 * Starts the mod through Game with the settings written for each test, then checks each blocking
 * job by its effect on the stub world: spawns refused by addFreshEntity, Forge events cancelled
 * through Game.post, blocks set or put back, and stacks emptied, dropped or kept. Jobs that sweep
 * the world are driven by calling server.tick after the setup. Every test shares the one settings
 * file, which each new Game rewrites before the mod loads. The reload test sleeps more than five
 * seconds three times, so it is slow.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** One test for each job of the mod, through the mod as the host starts it. */
class JobsTest {
    /**
     * The exact action-bar text for a stopped action, compared with assertEquals, so a wording
     * change must be made here too.
     */
    private static final String BLOCKED = "The item cannot be used (BLOCKED)";

    @Test
    void startWritesTheMissingConfigWithDefaultsAndComments() throws Exception {
        // Game() still writes a file holding only a newline, so the mod starts with every key
        // absent and must add each default with its comment.
        Files.deleteIfExists(Game.FILE);
        new Game().hold(Items.STICK);
        String file = Files.readString(Game.FILE);
        assertTrue(file.contains("# List of mobs to block or limit spawning."), file);
        // Each default must appear verbatim: the lists default to one empty string and the global
        // limit to -1.
        for (String key : List.of("Mob_Blocked = [\"\"]", "allsm = -1", "Item_Blocked = [\"\"]", "Tag_Blocked = [\"\"]", "Show_Blocked_Messages = true")) {
            assertTrue(file.contains(key), key);
        }
    }

    @Test
    void mobsAreBannedOrLimitedByType() throws Exception {
        // An id alone bans the type, and an id followed by a number caps how many of it may exist.
        Game game = new Game("Mob_Blocked = [\"minecraft:zombie\", \"minecraft:cow 3\"]");
        assertFalse(game.level.addFreshEntity(new Zombie(game.level, new BlockPos(1, 64, 1))));
        // Cows one to three fit the cap of 3 and are added, and the next cow is refused because
        // three already exist.
        for (int i = 0; i < 3; i++) assertTrue(game.level.addFreshEntity(new Cow(game.level, new BlockPos(i, 64, 3))));
        assertFalse(game.level.addFreshEntity(new Cow(game.level, new BlockPos(5, 64, 3))));
    }

    @Test
    void globalLimitStopsAnyLivingEntity() throws Exception {
        // Game has already added its player, so the cow makes two living entities. The zombie
        // would be a third and is refused, while a new Player is still accepted.
        Game game = new Game("allsm = 2");
        assertTrue(game.level.addFreshEntity(new Cow(game.level, new BlockPos(1, 64, 1))));
        assertFalse(game.level.addFreshEntity(new Zombie(game.level, new BlockPos(2, 64, 1))));
        assertTrue(game.level.addFreshEntity(new Player(game.level, new BlockPos(3, 64, 1))));
    }

    @Test
    void itemFlagsDUBPCancelTheActionWithAMessage() throws Exception {
        // Each entry is an id, then flags separated by spaces. The sword carries two flags and
        // both apply.
        Game game = new Game("Item_Blocked = [\"minecraft:stick D\", \"minecraft:iron_sword U B\", \"minecraft:dirt P\"]");
        game.hold(Items.STICK);
        // post returns true when the event was cancelled. D stops the attack but leaves
        // right-click alone.
        assertTrue(Game.post(new AttackEntityEvent(game.player)));
        assertFalse(Game.post(new PlayerInteractEvent.RightClickItem(game.player)));
        game.hold(Items.IRON_SWORD);
        // The sword's right-click is cancelled, and its break speed below drops from 1.5 to 0.
        assertTrue(Game.post(new PlayerInteractEvent.RightClickItem(game.player)));
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(game.player, 1.5f);
        Game.post(speed);
        assertEquals(0f, speed.getNewSpeed());
        game.hold(Items.DIRT);
        BlockPos pos = new BlockPos(1, 64, 0);
        // false, with air left behind, shows that P stopped the placing.
        assertFalse(Items.DIRT.place(game.player, pos));
        assertSame(Blocks.AIR, game.level.m_8055_(pos).m_60734_());
        // Four actions were stopped, yet only one message is recorded because the message is
        // limited to once every two seconds. It is red and goes to the action bar, not to chat.
        assertEquals(List.of(BLOCKED), game.actionBar());
        assertEquals(ChatFormatting.RED, game.player.actionBar.get(0).style);
    }

    @Test
    void itemFlagIStopsTheBlockAndClosesTheMenu() throws Exception {
        Game game = new Game("Item_Blocked = [\"minecraft:chest I\", \"minecraft:crafting I\"]");
        BlockPos chest = new BlockPos(1, 64, 0);
        game.level.m_7731_(chest, Blocks.CHEST.m_49966_(), 3);
        assertTrue(Game.post(new PlayerInteractEvent.RightClickBlock(game.player, chest)));
        // The stub Player cannot open menus, so the menu is set by hand before Open is posted. The
        // listed crafting menu is swapped back to the inventory menu.
        game.player.f_36096_ = new AbstractContainerMenu(MenuType.CRAFTING);
        Game.post(new PlayerContainerEvent.Open(game.player, game.player.f_36096_));
        assertSame(game.player.inventoryMenu, game.player.f_36096_);
        game.player.f_36096_ = new AbstractContainerMenu(MenuType.GENERIC_9x3);
        // A generic 9x3 menu is not listed, so it stays open even though the chest block is
        // listed.
        Game.post(new PlayerContainerEvent.Open(game.player, game.player.f_36096_));
        assertSame(MenuType.GENERIC_9x3, game.player.f_36096_.m_6772_());
    }

    @Test
    void itemFlagsAHTakeOffArmourAndUndoCrafting() throws Exception {
        Game game = new Game("Item_Blocked = [\"minecraft:iron_chestplate A\", \"minecraft:crafting_table H\"]");
        ItemStack worn = new ItemStack(Items.IRON_CHESTPLATE, 1);
        // Slot 38 is the chest armour slot of the stub inventory (36 feet to 39 head). One tick
        // removes armour that was already worn.
        game.inventory.m_6836_(38, worn);
        game.server.tick();
        assertTrue(game.inventory.m_8020_(38).m_41619_());
        ItemStack equipped = new ItemStack(Items.IRON_CHESTPLATE, 1);
        game.inventory.m_6836_(38, equipped);
        // When equipment changes, the piece is taken off at once, without waiting for a tick.
        Game.post(new LivingEquipmentChangeEvent(game.player, equipped));
        assertTrue(game.inventory.m_8020_(38).m_41619_());
        // Both pieces are dropped near the player as the same stack objects, in the order they
        // were removed.
        assertEquals(List.of(worn, equipped), game.dropped().stream().map(ItemEntity::m_32055_).toList());

        SimpleContainer grid = new SimpleContainer(9);
        grid.m_6836_(0, new ItemStack(Items.OAK_PLANKS, 4));
        game.player.f_36096_ = new AbstractContainerMenu(MenuType.CRAFTING);
        ItemStack result = new ItemStack(Items.CRAFTING_TABLE, 1);
        // Crafting a listed result empties the result stack, clears the grid and drops its planks.
        // The planks are the third dropped entity, after the two chestplates, and the crafting
        // menu is closed.
        Game.post(new PlayerEvent.ItemCraftedEvent(game.player, result, grid));
        assertTrue(result.m_41619_());
        assertTrue(grid.m_8020_(0).m_41619_());
        assertSame(Items.OAK_PLANKS, game.dropped().get(2).m_32055_().m_41720_());
        assertSame(game.player.inventoryMenu, game.player.f_36096_);
    }

    @Test
    void itemFlagZRemovesTheItemEverywhere() throws Exception {
        Game game = new Game("Item_Blocked = [\"minecraft:diamond Z\"]");
        // The chest sits at 20,64,20, inside chunk 1,1 (x and z from 16 to 31), and is put into
        // the map that m_62954_ returns for that chunk.
        RandomizableContainerBlockEntity chest = new RandomizableContainerBlockEntity(27);
        game.level.m_6325_(1, 1).m_62954_().put(new BlockPos(20, 64, 20), chest);
        chest.m_6836_(5, new ItemStack(Items.DIAMOND, 2));
        game.inventory.m_6836_(3, new ItemStack(Items.DIAMOND, 1));
        game.inventory.m_6836_(4, new ItemStack(Items.STICK, 1));
        // A dropped diamond is refused at spawn. The tick then empties the diamonds from the chest
        // and the inventory but leaves the stick in slot 4.
        assertFalse(game.level.addFreshEntity(new ItemEntity(game.level, new BlockPos(0, 64, 0), new ItemStack(Items.DIAMOND, 1))));
        game.server.tick();
        assertTrue(chest.m_8020_(5).m_41619_());
        assertTrue(game.inventory.m_8020_(3).m_41619_());
        assertSame(Items.STICK, game.inventory.m_8020_(4).m_41720_());
    }

    @Test
    void itemFlagRReplacesThePlacedBlock() throws Exception {
        // The id after R: is the block placed instead. Placing still succeeds, and gold replaces
        // the sand.
        Game game = new Game("Item_Blocked = [\"minecraft:sand R:minecraft:gold_block\"]");
        game.hold(Items.SAND);
        BlockPos pos = new BlockPos(1, 64, 0);
        assertTrue(Items.SAND.place(game.player, pos));
        assertSame(Blocks.GOLD_BLOCK, game.level.m_8055_(pos).m_60734_());
    }

    @Test
    void tagFlagsBlockEveryItemOrBlockInTheTag() throws Exception {
        // The planks block is set before any tick, to show that blocks already in the world are
        // removed too.
        BlockPos planks = new BlockPos(3, 10, 3);
        // Tag entries take the same flags as item entries. Planks with no flags is stopped in
        // every way tested.
        Game game = new Game("Tag_Blocked = [\"minecraft:swords D\", \"minecraft:planks\"]");
        game.level.m_7731_(planks, Blocks.OAK_PLANKS.m_49966_(), 3);
        game.hold(Items.IRON_SWORD);
        assertTrue(Game.post(new AttackEntityEvent(game.player)));
        assertFalse(Game.post(new PlayerInteractEvent.RightClickItem(game.player)));
        game.hold(Items.OAK_PLANKS);
        assertFalse(Items.OAK_PLANKS.place(game.player, new BlockPos(1, 64, 0)));
        assertTrue(Game.post(new PlayerInteractEvent.RightClickItem(game.player)));
        // One tick runs with the player out of the level and one with the player back. The checks
        // follow the second tick: the held planks are gone and the placed block is air.
        game.level.entities.remove(game.player);
        game.server.tick();
        game.level.entities.add(game.player);
        game.server.tick();
        assertTrue(game.inventory.m_8020_(0).m_41619_());
        assertSame(Blocks.AIR, game.level.m_8055_(planks).m_60734_());
    }

    @Test
    void unlockLetsAnItemThroughItsTagRules() throws Exception {
        // Q lets an item past tag rules that match it: the gold block is placed though its tag has
        // P, the iron block in the same tag is refused, and the chestplate survives the A sweep.
        Game game = new Game("Tag_Blocked = [\"minecraft:beacon_base_blocks P\", \"minecraft:trimmable_armor A\"]",
                "Item_Blocked = [\"minecraft:gold_block Q\", \"minecraft:iron_chestplate Q\"]");
        game.hold(Items.GOLD_BLOCK);
        assertTrue(Items.GOLD_BLOCK.place(game.player, new BlockPos(1, 64, 0)));
        game.hold(Items.IRON_BLOCK);
        assertFalse(Items.IRON_BLOCK.place(game.player, new BlockPos(2, 64, 0)));
        ItemStack worn = new ItemStack(Items.IRON_CHESTPLATE, 1);
        game.inventory.m_6836_(38, worn);
        game.server.tick();
        assertSame(worn, game.inventory.m_8020_(38));
    }

    @Test
    void changedConfigIsReloadedWithinFiveSeconds() throws Exception {
        // A list holding only an empty string lets everything through, so the attack below is not
        // cancelled.
        Game game = new Game("Item_Blocked = [\"\"]");
        BlockPos stone = new BlockPos(5, 0, 5);
        game.level.m_7731_(stone, Blocks.STONE.m_49966_(), 3);
        game.hold(Items.STICK);
        game.server.tick();
        assertFalse(Game.post(new AttackEntityEvent(game.player)));
        // The sleep of 5100 ms lets more than five seconds pass before the tick picks up the edit.
        Game.edit("Item_Blocked = [\"minecraft:stick D\", \"minecraft:stone R:minecraft:iron_block\"]");
        Thread.sleep(5100);
        game.server.tick();
        // The reload is announced in green in chat, not on the action bar.
        assertEquals("Universal Blocking config reloaded!", game.player.chat.get(game.player.chat.size() - 1).text);
        assertEquals(ChatFormatting.GREEN, game.player.chat.get(game.player.chat.size() - 1).style);
        assertTrue(Game.post(new AttackEntityEvent(game.player)));
        // After a reload, R also applies to blocks already placed, so the stone set earlier is now
        // iron.
        assertSame(Blocks.IRON_BLOCK, game.level.m_8055_(stone).m_60734_());
        // The second edit is loaded while no player is in the level. Gold is checked only after
        // the player returns and another sleep and tick pass.
        game.level.entities.remove(game.player);
        Game.edit("Item_Blocked = [\"minecraft:iron_block R:minecraft:gold_block\"]");
        Thread.sleep(5100);
        game.server.tick();
        game.level.entities.add(game.player);
        Thread.sleep(5100);
        game.server.tick();
        assertSame(Blocks.GOLD_BLOCK, game.level.m_8055_(stone).m_60734_());
    }

    @Test
    void blockedActionsAndPickupsShowTheMessage() throws Exception {
        // Even with only Q on the diamond, a posted pickup puts the blocked message on the action
        // bar.
        Game game = new Game("Item_Blocked = [\"minecraft:diamond Q\"]");
        Game.post(new PlayerEvent.ItemPickupEvent(game.player, new ItemStack(Items.DIAMOND, 1)));
        assertEquals(List.of(BLOCKED), game.actionBar());
    }
}
