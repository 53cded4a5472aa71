/*
 * Enforces per-tag restrictions on items and blocks. init reads Config.TAG_BLOCKED into shared
 * static maps: one maps tag names to flag letters, the other maps tag names to replacement block
 * IDs. Each Forge event handler asks isTagBlocked or isTagBlockedBlock about its own letter, then
 * cancels the event, zeroes break speed or removes stacks, and usually calls
 * ItemBlocker.sendBlockedMessage. Replacement works two ways: a one-off chunk sweep on the next
 * server tick after init, and random sampling of blocks near each player every tick. Every map
 * starts empty, so no rule applies until init has run.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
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
public class TagBlocker {
    private static final Map<String, Set<Character>> BLOCKED_TAGS = new HashMap<>();
    /**
     * Tags here are checked before BLOCKED_TAGS and match whatever flag is asked for.
     */
    private static final Set<String> FULL_BLOCKED_TAGS = new HashSet<>();
    /**
     * Maps a tag name to the block ID that replaces its members in the world; read by
     * onServerTick, onPlace and onPlayerTick.
     */
    private static final Map<String, String> REPLACE_TAGS = new HashMap<>();
    /**
     * Set by init whenever a replacement is registered and cleared after one onServerTick pass, so
     * the full chunk sweep runs once per init.
     */
    private static boolean replaceBlocksTriggered = false;
    private static final Random RANDOM = new Random();

    /**
     * Clears all maps first, so calling init again replaces the rules instead of adding to them;
     * entries whose tag name yields null from m_135820_ are skipped.
     */
    public static void init() {
        BLOCKED_TAGS.clear();
        FULL_BLOCKED_TAGS.clear();
        REPLACE_TAGS.clear();
        List<? extends String> tagList = Config.TAG_BLOCKED.get();
        for (String entry : tagList) {
            // The limit of 2 keeps everything after the first space together as the flag text,
            // which is split again below.
            String[] parts = entry.trim().split(" ", 2);
            String tagName = parts[0];
            ResourceLocation tag = ResourceLocation.m_135820_(tagName);
            if (tag == null) continue;
            // A bare tag turns on every letter in "DUIPBAHZR" and sets replacement with
            // minecraft:air.
            if (parts.length == 1) {
                Set<Character> flags = new HashSet<>();
                for (char c : "DUIPBAHZR".toCharArray()) flags.add(c);
                BLOCKED_TAGS.put(tagName, flags);
                REPLACE_TAGS.put(tagName, "minecraft:air");
                replaceBlocksTriggered = true;
            } else {
                String[] flagArray = parts[1].split(" ");
                Set<Character> flags = new HashSet<>();
                String replaceBlock = "minecraft:air";
                // Example: "minecraft:logs D U R:minecraft:stone" gives flags {D, U, R} and
                // replacement minecraft:stone. If several R tokens appear, the last one wins.
                for (String f : flagArray) {
                    if (f.equals("R")) {
                        replaceBlock = "minecraft:air";
                        flags.add('R');
                    } else if (f.startsWith("R:")) {
                        replaceBlock = f.substring(2);
                        flags.add('R');
                    } else {
                        // Letters are uppercased and kept only if found in "DUIPBAHZQ", which has
                        // no R. So "dr" yields only D, and R counts only as its own "R" or "R:"
                        // token.
                        for (char c : f.toUpperCase().toCharArray()) {
                            if ("DUIPBAHZQ".indexOf(c) != -1) flags.add(c);
                        }
                    }
                }
                // An entry whose letters are all unrecognized leaves no BLOCKED_TAGS entry, so
                // that tag restricts nothing.
                if (!flags.isEmpty()) {
                    BLOCKED_TAGS.put(tagName, flags);
                }
                // The replacement is stored only when R was given, so a replacement block is never
                // recorded without the flag.
                if (flags.contains('R') && ResourceLocation.m_135820_(replaceBlock) != null) {
                    REPLACE_TAGS.put(tagName, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            }
        }
    }

    /**
     * Returns on the first tag that both contains the item and carries the flag. HashMap order
     * decides which tag that is, but each such tag gives the same answer. The result is false when
     * ItemBlocker.isBlocked reports the item's registry ID with 'Q', so that check acts as a
     * per-item exemption.
     */
    private static boolean isTagBlocked(Item item, char flag) {
        for (String fullTag : FULL_BLOCKED_TAGS) {
            TagKey<Item> tagKey = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(fullTag));
            if (item.m_204114_().m_203656_(tagKey)) {
                String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
                return !ItemBlocker.isBlocked(itemId, 'Q');
            }
        }
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            TagKey<Item> tagKey = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(entry.getKey()));
            if (item.m_204114_().m_203656_(tagKey)) {
                if (entry.getValue().contains(flag)) {
                    String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
                    return !ItemBlocker.isBlocked(itemId, 'Q');
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as isTagBlocked, but against block tags and block registry IDs.
     */
    private static boolean isTagBlockedBlock(Block block, char flag) {
        for (String fullTag : FULL_BLOCKED_TAGS) {
            TagKey<Block> tagKey = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(fullTag));
            if (block.m_204297_().m_203656_(tagKey)) {
                String blockId = ForgeRegistries.BLOCKS.getKey(block).toString();
                return !ItemBlocker.isBlocked(blockId, 'Q');
            }
        }
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            TagKey<Block> tagKey = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(entry.getKey()));
            if (block.m_204297_().m_203656_(tagKey)) {
                if (entry.getValue().contains(flag)) {
                    String blockId = ForgeRegistries.BLOCKS.getKey(block).toString();
                    return !ItemBlocker.isBlocked(blockId, 'Q');
                }
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the sweep runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        // While the collection from m_6846_().m_11314_() is empty, the flag stays set and the
        // sweep waits for a later tick.
        if (!replaceBlocksTriggered || REPLACE_TAGS.isEmpty() || event.getServer().m_6846_().m_11314_().isEmpty()) return;

        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.m_129785_()) {
            for (Player player : level.m_6907_()) {
                int chunkX = player.m_146902_().f_45578_;
                int chunkZ = player.m_146902_().f_45579_;
                // Covers a 17 by 17 square of chunks centred on each player's chunk. Positions not
                // passing m_7232_ are skipped, and overlapping squares of nearby players are
                // scanned again.
                for (int x = chunkX - 8; x <= chunkX + 8; x++) {
                    for (int z = chunkZ - 8; z <= chunkZ + 8; z++) {
                        if (level.m_7232_(x, z)) {
                            LevelChunk chunk = level.m_6325_(x, z);
                            for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                                TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(entry.getKey()));
                                Block replaceBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                                if (replaceBlock == null) continue;
                                // Chunk coordinates shift left by 4 to get block coordinates.
                                // Chunk 3 covers x 48 to 63, and the column runs from m_141937_ to
                                // m_151558_ of the level.
                                for (BlockPos pos : BlockPos.m_121976_(
                                        chunk.m_7697_().f_45578_ << 4, level.m_141937_(), chunk.m_7697_().f_45579_ << 4,
                                        (chunk.m_7697_().f_45578_ << 4) + 15, level.m_151558_(), (chunk.m_7697_().f_45579_ << 4) + 15)) {
                                    Block block = level.m_8055_(pos).m_60734_();
                                    if (block.m_204297_().m_203656_(tag)) {
                                        level.m_7731_(pos, replaceBlock.m_49966_(), 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared even when no chunk was scanned, so later ticks rely on onPlayerTick sampling.
        replaceBlocksTriggered = false;
    }

    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        Item item = event.getItemStack().m_41720_();
        if (isTagBlocked(item, 'U')) {
            event.setCanceled(true);
            ItemBlocker.sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        if (isTagBlocked(item, 'D')) {
            event.setCanceled(true);
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Only players are checked, so placements by other entities pass through.
        if (!(event.getEntity() instanceof Player player)) return;
        Item item = player.m_21205_().m_41720_();
        if (isTagBlocked(item, 'P')) {
            event.setCanceled(true);
            ItemBlocker.sendBlockedMessage(player);
        } else {
            // Runs only when placement is allowed. The first replace tag containing the held item
            // decides the block written at the event position; the break stops further tags.
            for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(entry.getKey()));
                if (item.m_204114_().m_203656_(tag)) {
                    Block replaceBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                    if (replaceBlock != null) {
                        event.getLevel().m_7731_(event.getPos(), replaceBlock.m_49966_(), 2);
                    }
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBreak(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        // Sets the new speed to zero rather than cancelling, and the message is sent on each
        // BreakSpeed event for that item.
        if (isTagBlocked(item, 'B')) {
            event.setNewSpeed(0);
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        Item heldItem = player.m_21205_().m_41720_();
        boolean isPlacingBlock = heldItem instanceof BlockItem;
        // The tag check uses the clicked block, not the held item.
        if (isTagBlockedBlock(block, 'I')) {
            // 웅크린 상태에서 블럭을 설치하려는 경우 블럭 이벤트 허용
            if (player.m_6047_() && isPlacingBlock) {
                // Explicitly uncancels, which also overrides a cancellation set by an earlier
                // listener, so sneaking players can still place blocks against a blocked block.
                event.setCanceled(false);
            } else {
                // Without sneaking, clicks with a BlockItem are cancelled without a message.
                event.setCanceled(true);
                if (!isPlacingBlock) { // 블럭 설치 외의 경우에만 메시지 표시
                    ItemBlocker.sendBlockedMessage(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        Player player = event.getEntity();
        // The menu type's registry key is reused below as an item ID, so only menus whose ID
        // matches an item's can be caught.
        String menuType = ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()) != null
                ? ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()).toString()
                : "";
        if (!menuType.isEmpty() && isTagBlocked(ForgeRegistries.ITEMS.getValue(new ResourceLocation(menuType)), 'I')) {
            player.m_6915_();
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        Item item = itemEntity.m_32055_().m_41720_();
        if (isTagBlocked(item, 'Z')) {
            // Cancelling the join keeps item entities with flag Z out of the level.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Item item = event.getTo().m_41720_();
        // Both conditions are required, so non-armor items in tags with flag A still equip.
        if (isTagBlocked(item, 'A') && item instanceof ArmorItem) {
            player.m_150109_().m_36057_(event.getTo());
            player.m_36176_(event.getTo(), true);
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onCrafting(PlayerEvent.ItemCraftedEvent event) {
        Item item = event.getCrafting().m_41720_();
        if (isTagBlocked(item, 'H')) {
            // Sets the crafted stack's count to 0. Each non-empty stack in the crafting inventory
            // is then passed to m_36176_ with true, and its slot is set to ItemStack.f_41583_.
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
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only players in a ServerLevel are processed, so this work runs on the server side only.
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;
        
        Player player = event.player;
        
        // Z 플래그 태그가 있는 인벤토리 아이템 삭제
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            Item item = player.m_150109_().m_8020_(i).m_41720_();
            if (isTagBlocked(item, 'Z')) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }

        // 장비 차단
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Item item = player.m_6844_(slot).m_41720_();
            if (isTagBlocked(item, 'A') && item instanceof ArmorItem) {
                player.m_36176_(player.m_6844_(slot), true);
                player.m_150109_().m_36057_(player.m_6844_(slot));
                ItemBlocker.sendBlockedMessage(player);
            }
        }

        // 플레이어 주변 블럭을 무작위로 검사해 교체
        if (!REPLACE_TAGS.isEmpty()) {
            BlockPos playerPos = player.m_20183_();
            // Samples 10 random positions per tick from the cube around the player.
            for (int i = 0; i < 10; i++) { // 틱마다 10개 블럭만 검사
                // nextInt(17) gives 0 to 16, minus 8 gives -8 to 8. The cube holds 17 × 17 × 17 =
                // 4913 positions.
                int x = playerPos.m_123341_() + RANDOM.nextInt(17) - 8; // -8~8
                int y = playerPos.m_123342_() + RANDOM.nextInt(17) - 8; // -8~8
                int z = playerPos.m_123343_() + RANDOM.nextInt(17) - 8; // -8~8
                BlockPos pos = new BlockPos(x, y, z);
                if (level.m_46749_(pos)) {
                    Block block = level.m_8055_(pos).m_60734_();
                    // The first matching replace tag decides the replacement, and the break skips
                    // the remaining tags.
                    for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                        TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(entry.getKey()));
                        if (block.m_204297_().m_203656_(tag)) {
                            Block replaceBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                            if (replaceBlock != null) {
                                level.m_7731_(pos, replaceBlock.m_49966_(), 2);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
