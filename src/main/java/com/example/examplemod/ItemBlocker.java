/*
 * Turns a configured list of item ids, each with optional flag letters, into per-id rule maps that
 * server-side Forge event handlers consult to cancel or undo actions involving those items.
 * reloadConfig fills the static maps, and every handler reads them through isBlocked or
 * REPLACE_BLOCKS. Once the server is running, the tick handler rereads the config whenever the
 * config file's modification time grows, then runs a one-time block-replacement sweep around
 * players. Player ticks also keep clearing Z-flagged stacks and doing small random replacement
 * passes. Rules exist only after init or a reload has run, and each reload also reinitialises
 * TagBlocker and MobBlocker.
 */
package com.example.examplemod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "universalblocking")
public class ItemBlocker {
    /**
     * Checked by isBlocked and the pickup handler but never filled by reloadConfig.
     */
    private static final Set<String> BLOCKED_ITEMS_FULL = new HashSet<>();
    /**
     * Maps an entry id to its flag letters; an id is present only if at least one flag was
     * accepted.
     */
    private static final Map<String, Set<Character>> BLOCKED_ITEMS_SPECIFIC = new HashMap<>();
    /**
     * Maps an entry id to the block id that replaces it, defaulting to air when R carries no
     * target.
     */
    private static final Map<String, String> REPLACE_BLOCKS = new HashMap<>();
    /**
     * Last time, in epoch milliseconds, a blocked message was shown to each player, used to
     * throttle messages.
     */
    private static final Map<Player, Long> LAST_MESSAGE_TIME = new HashMap<>();
    private static long lastConfigCheckTime = 0;
    /**
     * Starts at 0, so the first check after startup sees any existing file as newer and reloads.
     */
    private static long lastConfigModifiedTime = 0;
    private static final Path CONFIG_PATH = Paths.get("config", "universalblocking-common.toml");
    /**
     * Set by a reload that records a replacement and cleared only after the tick sweep runs, so
     * the sweep happens once per such reload.
     */
    private static boolean replaceBlocksTriggered = false;

    /**
     * Shared by every player tick to pick the random positions tested for replacement.
     */
    private static final Random RANDOM = new Random();

    public static void init() {
        reloadConfig();
    }

    /**
     * All three maps are cleared before parsing, so ids removed from the config lose their rules
     * on reload.
     */
    private static void reloadConfig() {
        BLOCKED_ITEMS_FULL.clear();
        BLOCKED_ITEMS_SPECIFIC.clear();
        REPLACE_BLOCKS.clear();

        List<? extends String> blockedItems = Config.ITEM_BLOCKED.get();
        for (String entry : blockedItems) {
            // Splitting with limit 2 keeps everything after the first space as one flag string,
            // e.g. "minecraft:stone DU R:minecraft:dirt" gives id "minecraft:stone" and flags "DU
            // R:minecraft:dirt".
            String[] parts = entry.trim().split(" ", 2);
            String itemId = parts[0];
            ResourceLocation resLoc = ResourceLocation.m_135820_(itemId);
            // Ids that give a null ResourceLocation are skipped and enter no map.
            if (resLoc == null) continue;

            // A bare id with no flags gets every letter, R included, and is replaced with air.
            if (parts.length == 1) {
                Set<Character> flags = new HashSet<>();
                for (char flag : "DUIPBAHZR".toCharArray()) flags.add(flag);
                BLOCKED_ITEMS_SPECIFIC.put(itemId, flags);
                REPLACE_BLOCKS.put(itemId, "minecraft:air");
                replaceBlocksTriggered = true;
            } else {
                String[] flagParts = parts[1].split(" ");
                Set<Character> flags = new HashSet<>();
                String replaceBlock = "minecraft:air";
                // Tokens are read left to right, so when several R tokens appear the last one
                // decides the replacement block.
                for (String flagPart : flagParts) {
                    if (flagPart.equals("R")) {
                        replaceBlock = "minecraft:air";
                        flags.add('R');
                    } else if (flagPart.startsWith("R:")) {
                        replaceBlock = flagPart.substring(2);
                        flags.add('R');
                    } else {
                        // Other tokens are uppercased and each letter is kept only if it is in the
                        // accepted set, so "du" gives D and U while unknown letters are dropped
                        // silently.
                        for (char flag : flagPart.toUpperCase().toCharArray()) {
                            if ("DUIPBAHZQ".indexOf(flag) != -1) flags.add(flag);
                        }
                    }
                }
                if (!flags.isEmpty()) {
                    BLOCKED_ITEMS_SPECIFIC.put(itemId, flags);
                }
                // A replacement is stored only when R was given and its target parses, so "R:"
                // with an unparseable id adds the flag but no replacement.
                if (flags.contains('R') && ResourceLocation.m_135820_(replaceBlock) != null) {
                    REPLACE_BLOCKS.put(itemId, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            }
        }
        // Tag and mob rules are reread on the same call, so one file change refreshes all three
        // rule sets.
        TagBlocker.init();
        MobBlocker.init();
    }

    /**
     * True when the id is in the full set, or when its flag set holds the given letter; ids with
     * no entry return false.
     */
    public static boolean isBlocked(String itemId, char flag) {
        return BLOCKED_ITEMS_FULL.contains(itemId) ||
                (BLOCKED_ITEMS_SPECIFIC.containsKey(itemId) &&
                        BLOCKED_ITEMS_SPECIFIC.get(itemId).contains(flag));
    }

    /**
     * Does nothing when the config option is off; otherwise shows at most one message per player
     * per 2000 ms.
     */
    public static void sendBlockedMessage(Player player) {
        if (!Config.SHOW_BLOCKED_MESSAGES.get()) return;
        long currentTime = System.currentTimeMillis();
        Long lastTime = LAST_MESSAGE_TIME.get(player);

        // A suppressed call leaves the stored time alone, so calls at 0, 1500 and 2100 ms show
        // messages at 0 and 2100 only.
        if (lastTime == null || (currentTime - lastTime) > 2000) {
            player.m_5661_(Component.m_237113_("The item cannot be used (BLOCKED)")
                    .m_130940_(ChatFormatting.RED), true);
            LAST_MESSAGE_TIME.put(player, currentTime);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the work runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Change check every 5 sec
        long currentTime = System.currentTimeMillis();
        // Limits the file check to one per 5000 ms; the check time moves forward even if reading
        // the file then fails.
        if (currentTime - lastConfigCheckTime < 5000) return;
        lastConfigCheckTime = currentTime;

        // Check the modification date of the file
        try {
            long modifiedTime = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            // Only a strictly newer modification time triggers a reload, so an unchanged file
            // costs just one attribute read per check.
            if (modifiedTime > lastConfigModifiedTime) {
                lastConfigModifiedTime = modifiedTime;
                reloadConfig();
                for (Player player : event.getServer().m_6846_().m_11314_()) {
                    player.m_5661_(Component.m_237113_("Universal Blocking config reloaded!")
                            .m_130940_(ChatFormatting.GREEN), false);
                }
            }
        } catch (IOException e) {
         
        }

        // After reloading the config, scan once if it's triggered
        if (replaceBlocksTriggered && !REPLACE_BLOCKS.isEmpty() && !event.getServer().m_6846_().m_11314_().isEmpty()) {
            // Sweeps every level's players, covering a 17 by 17 block of chunks around each one,
            // e.g. chunk (3,-2) covers x from -5 to 11 and z from -10 to 6.
            for (ServerLevel level : event.getServer().m_129785_()) {
                for (Player player : level.m_6907_()) {
                    int chunkX = player.m_146902_().f_45578_;
                    int chunkZ = player.m_146902_().f_45579_;
                    int radius = 8;
                    for (int x = chunkX - radius; x <= chunkX + radius; x++) {
                        for (int z = chunkZ - radius; z <= chunkZ + radius; z++) {
                            // Chunks where m_7232_ is false are skipped, so unloaded areas are
                            // never swept.
                            if (level.m_7232_(x, z)) {
                                LevelChunk chunk = level.m_6325_(x, z);
                                for (Map.Entry<String, String> entry : REPLACE_BLOCKS.entrySet()) {
                                    // Ids are looked up again for each chunk, and an entry is
                                    // skipped if either block comes back null.
                                    Block blockToReplace = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getKey()));
                                    Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                                    if (blockToReplace == null || replacementBlock == null) continue;

                                    // Shifting a chunk coordinate left by 4 gives its first block
                                    // column, so chunk 3 spans x 48 to 63, taken from the level's
                                    // lowest to highest height.
                                    for (BlockPos pos : BlockPos.m_121976_(
                                            chunk.m_7697_().f_45578_ << 4,
                                            level.m_141937_(),
                                            chunk.m_7697_().f_45579_ << 4,
                                            (chunk.m_7697_().f_45578_ << 4) + 15,
                                            level.m_151558_(),
                                            (chunk.m_7697_().f_45579_ << 4) + 15)) {
                                        if (level.m_8055_(pos).m_60734_() == blockToReplace) {
                                            level.m_7731_(pos, replacementBlock.m_49966_(), 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The flag is cleared only when the guarded branch runs, so with no players online the
            // sweep waits until someone is present.
            replaceBlocksTriggered = false; // After replace, turn off flag
        }
    }

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {
        // Only item entities are checked; Z-flagged items are cancelled so they never join the
        // level.
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        String itemId = ForgeRegistries.ITEMS.getKey(itemEntity.m_32055_().m_41720_()).toString();
        if (isBlocked(itemId, 'Z')) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick at END, and only when the player's level is a ServerLevel.
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player player = event.player;

        // Delete item from inventory
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            // Every inventory slot is read by index, and any Z-flagged stack is replaced with
            // ItemStack.f_41583_.
            Item item = player.m_150109_().m_8020_(i).m_41720_();
            String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
            if (isBlocked(itemId, 'Z')) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }

        // Delete item from containers
        int chunkX = player.m_146902_().f_45578_;
        int chunkZ = player.m_146902_().f_45579_;
        // Radius 2 gives 5 by 5, i.e. 25 chunks around the player, rescanned every tick.
        int radius = 2;
        for (int x = chunkX - radius; x <= chunkX + radius; x++) {
            for (int z = chunkZ - radius; z <= chunkZ + radius; z++) {
                if (level.m_7232_(x, z)) {
                    LevelChunk chunk = level.m_6325_(x, z);
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        // Only RandomizableContainerBlockEntity containers are emptied of Z items;
                        // other block entities are left as they are.
                        if (be instanceof RandomizableContainerBlockEntity container) {
                            for (int i = 0; i < container.m_6643_(); i++) {
                                Item item = container.m_8020_(i).m_41720_();
                                String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
                                if (isBlocked(itemId, 'Z')) {
                                    container.m_6836_(i, ItemStack.f_41583_);
                                }
                            }
                        }
                    }
                }
            }
        }

        // A flag: Removing armor items from equipment
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Every equipment slot is checked, but only ArmorItem stacks with the A flag are acted
            // on.
            Item item = player.m_6844_(slot).m_41720_();
            String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
            if (!itemId.isEmpty() && item instanceof ArmorItem && isBlocked(itemId, 'A')) {
                player.m_36176_(player.m_6844_(slot), true);
                player.m_150109_().m_36057_(player.m_6844_(slot));
                sendBlockedMessage(player);
            }
        }

        // R flag: Replace blocks in the environment
        if (!REPLACE_BLOCKS.isEmpty()) {
            // Ten random samples per tick test a 17-block cube centred on the player, e.g. a
            // player at x 100 tests x from 92 to 108, since nextInt(17) minus 8 ranges from -8 to
            // 8.
            BlockPos playerPos = player.m_20183_();
            int attempts = 10;
            for (int i = 0; i < attempts; i++) {
                int x = playerPos.m_123341_() + RANDOM.nextInt(17) - 8;
                int y = playerPos.m_123342_() + RANDOM.nextInt(17) - 8;
                int z = playerPos.m_123343_() + RANDOM.nextInt(17) - 8;
                BlockPos pos = new BlockPos(x, y, z);
                // Positions for which m_46749_ is false are skipped before the block is read.
                if (level.m_46749_(pos)) {
                    Block currentBlock = level.m_8055_(pos).m_60734_();
                    String blockId = ForgeRegistries.BLOCKS.getKey(currentBlock).toString();
                    // Keys are the config entry ids, so a block matches only when its registry id
                    // equals an entry id.
                    if (REPLACE_BLOCKS.containsKey(blockId)) {
                        Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(REPLACE_BLOCKS.get(blockId)));
                        if (replacementBlock != null) {
                            level.m_7731_(pos, replacementBlock.m_49966_(), 2);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCrafting(PlayerEvent.ItemCraftedEvent event) {
        String itemId = ForgeRegistries.ITEMS.getKey(event.getCrafting().m_41720_()).toString();
        // For an H-flagged result the output count is set to 0, then each non-empty grid stack
        // goes to m_36176_ and its slot is emptied.
        if (isBlocked(itemId, 'H')) {
            event.getCrafting().m_41764_(0);
            Player player = event.getEntity();
            for (int i = 0; i < event.getInventory().m_6643_(); i++) {
                ItemStack stack = event.getInventory().m_8020_(i);
                if (!stack.m_41619_()) {
                    player.m_36176_(stack, true);
                    event.getInventory().m_6836_(i, ItemStack.f_41583_);
                }
            }
            player.f_36096_.m_38946_();
            player.m_6915_();
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        Item item = event.getStack().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        // Any id with an entry, whatever its flags, only triggers the message; the pickup itself
        // is not cancelled.
        if (!itemId.isEmpty() && (BLOCKED_ITEMS_FULL.contains(itemId) || BLOCKED_ITEMS_SPECIFIC.containsKey(itemId))) {
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        Item item = event.getItemStack().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        // The U flag cancels using the item from the right-click event's stack.
        if (!itemId.isEmpty() && isBlocked(itemId, 'U')) {
            event.setCanceled(true);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        // The D flag cancels the attack when the stack from m_21205_ is flagged.
        if (!itemId.isEmpty() && isBlocked(itemId, 'D')) {
            event.setCanceled(true);
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onBreak(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        if (!itemId.isEmpty() && isBlocked(itemId, 'B')) {
            // The B flag sets break speed to zero, so breaking never progresses with that item.
            event.setNewSpeed(0.0f);
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Item item = player.m_21205_().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        String targetBlockId = ForgeRegistries.BLOCKS.getKey(event.getLevel().m_8055_(event.getPos().m_7495_()).m_60734_()).toString();
        if (!itemId.isEmpty() && isBlocked(itemId, 'P')) {
            event.setCanceled(true);
            sendBlockedMessage(player);
        } else if (REPLACE_BLOCKS.containsKey(itemId)) {
            Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(REPLACE_BLOCKS.get(itemId)));
            if (replacementBlock != null) {
                event.getLevel().m_7731_(event.getPos(), replacementBlock.m_49966_(), 2);
            }
        } else if (isBlocked(targetBlockId, 'I')) {
            event.setCanceled(false);
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        String blockId = ForgeRegistries.BLOCKS.getKey(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString();
        Item item = player.m_21205_().m_41720_();
        boolean isBlockItem = item instanceof BlockItem;
        // An I-flagged block is always cancelled unless m_6047_ is true and a BlockItem is held,
        // and the message is shown only when no BlockItem is held.
        if (isBlocked(blockId, 'I')) {
            if (player.m_6047_() && isBlockItem) {
                event.setCanceled(false);
            } else {
                event.setCanceled(true);
                if (!isBlockItem) sendBlockedMessage(player);
            }
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        Player player = event.getEntity();
        // Menu types with no registry key become an empty string and are never treated as blocked.
        String menuId = ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()) != null ?
                ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()).toString() : "";
        if (!menuId.isEmpty() && isBlocked(menuId, 'I')) {
            player.m_6915_();
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Item item = event.getTo().m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        // Putting on A-flagged armor triggers the same handling as the tick check, so the armor is
        // caught right away rather than on the next tick.
        if (!itemId.isEmpty() && item instanceof ArmorItem && isBlocked(itemId, 'A')) {
            player.m_150109_().m_36057_(event.getTo());
            player.m_36176_(event.getTo(), true);
            sendBlockedMessage(player);
        }
    }
}
