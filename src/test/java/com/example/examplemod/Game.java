package com.example.examplemod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

/** The host's part in the tests: the settings file as a server owner writes it, the mod started by the loader, a level with one loaded chunk and a player. */
class Game {
    static final Path FILE = Paths.get("config", "universalblocking-common.toml");
    final ServerLevel level = new ServerLevel();
    final MinecraftServer server = new MinecraftServer(level);
    final Player player = new Player(level, new BlockPos(0, 64, 0));
    final Inventory inventory = player.m_150109_();

    Game(String... settings) throws Exception {
        Files.createDirectories(FILE.getParent());
        // The settings are written before ModLoader.load() so that the mod starts from them.
        Files.writeString(FILE, String.join("\n", settings) + "\n");
        ModLoader.load();
        level.m_6325_(0, 0);
        level.addFreshEntity(player);
    }

    /** An owner's edit saved in place in one write: night-config's watcher skips a change that it sees twice at once (truncate, then write). */
    static void edit(String settings) throws Exception {
        // The write does not truncate, so padding with spaces to the old size overwrites the old
        // tail. For example, a 60-byte file and a 40-character edit give 40 characters and 20
        // spaces. A longer edit is written whole.
        Files.writeString(FILE, String.format("%-" + Files.size(FILE) + "s", settings + "\n"), StandardOpenOption.WRITE);
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item, 1);
        // The selected slot is what the player holds in the main hand.
        inventory.m_6836_(inventory.selected, stack);
        return stack;
    }

    List<String> actionBar() {
        return player.actionBar.stream().map(message -> message.text).toList();
    }

    List<ItemEntity> dropped() {
        return level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(16));
    }
}
