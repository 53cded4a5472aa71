/*
 * Checks how the mod reads entries it cannot fully parse, the crouching exception of I, and how
 * the blocked message is limited and turned off, each through a fresh Game.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** The rules the jobs rest on: how entries are read, and the branches of I and of the message. */
class RulesTest {
    @Test
    void entriesAreReadByTheirFlags() throws Exception {
        // The entries cover a bare id, R with no target, and a target and a tag written with
        // capitals. Capitals fail the stub ResourceLocation check, so those parts cannot be read
        // as ids.
        Game game = new Game("Item_Blocked = [\"minecraft:stick\", \"minecraft:dirt R\", \"minecraft:sand R:Gold_Block\"]",
                "Tag_Blocked = [\"Bad:Tag D\", \"minecraft:planks R:Gold_Block\"]");
        game.hold(Items.STICK);
        // With no flags the stick is stopped in every way: attack, right-click, and removal on the
        // tick.
        assertTrue(Game.post(new AttackEntityEvent(game.player)));
        assertTrue(Game.post(new PlayerInteractEvent.RightClickItem(game.player)));
        game.server.tick();
        assertTrue(game.inventory.m_8020_(0).m_41619_());
        game.hold(Items.DIRT);
        BlockPos pos = new BlockPos(1, 64, 0);
        // R with no target still lets the placing succeed, but it leaves air.
        assertTrue(Items.DIRT.place(game.player, pos));
        assertSame(Blocks.AIR, game.level.m_8055_(pos).m_60734_());
        game.hold(Items.SAND);
        assertTrue(Items.SAND.place(game.player, pos));
        // The unreadable target is dropped, so the sand stays.
        assertSame(Blocks.SAND, game.level.m_8055_(pos).m_60734_());
    }

    @Test
    void interfaceFlagLetsACrouchingPlayerPlaceABlock() throws Exception {
        Game game = new Game("Item_Blocked = [\"minecraft:chest I\"]");
        BlockPos chest = new BlockPos(1, 64, 0);
        game.level.m_7731_(chest, Blocks.CHEST.m_49966_(), 3);
        game.hold(Items.DIRT);
        // Holding dirt, a click on the listed chest is cancelled without a message. Crouching with
        // dirt lets it through, but crouching with a stick is cancelled and shown.
        assertTrue(Game.post(new PlayerInteractEvent.RightClickBlock(game.player, chest)));
        assertEquals(List.of(), game.actionBar());
        game.player.crouching = true;
        assertFalse(Game.post(new PlayerInteractEvent.RightClickBlock(game.player, chest)));
        game.hold(Items.STICK);
        assertTrue(Game.post(new PlayerInteractEvent.RightClickBlock(game.player, chest)));
        assertEquals(1, game.actionBar().size());
    }

    @Test
    void messageIsShownOnceEveryTwoSecondsAndCanBeTurnedOff() throws Exception {
        Game game = new Game("Item_Blocked = [\"minecraft:stick D\"]");
        game.hold(Items.STICK);
        // Two attacks in a row give one message.
        Game.post(new AttackEntityEvent(game.player));
        Game.post(new AttackEntityEvent(game.player));
        assertEquals(1, game.actionBar().size());
        Game silent = new Game("Item_Blocked = [\"minecraft:stick D\"]", "Show_Blocked_Messages = false");
        silent.hold(Items.STICK);
        // With messages turned off, the action is still cancelled and only the message is gone.
        assertTrue(Game.post(new AttackEntityEvent(silent.player)));
        assertEquals(List.of(), silent.actionBar());
    }
}
