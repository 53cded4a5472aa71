// The start: the host's part of a small game with Universal Blocking, played through the stand-in in stubs/ (see README).
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays a fixed list of player actions against the mod's event listeners, printing for each
 * whether it was blocked and which messages appeared.
 */
public class UniversalBlockingExample {
    private static final ServerLevel level = new ServerLevel();
    private static final Player player = new Player(level, new BlockPos(0, 64, 0));
    private static final Inventory inventory = player.m_150109_();

    public static void main(String[] args) throws Exception {
        // Must come first: it builds the mod, registers its listeners and loads its config,
        // without which every event below would go unheard.
        ModLoader.load();
        // Creates chunks -1 to 1 on each axis, blocks -16 to 31, so every position below lies in
        // one, like the cows at z -5 in chunk -1.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) level.m_6325_(x, z);
        }
        MinecraftServer server = new MinecraftServer(level);
        level.addFreshEntity(player);
        Item[] items = {Items.STICK, Items.IRON_SWORD, Items.DIRT, Items.SAND, Items.OAK_PLANKS, Items.DIAMOND};
        // Slots 0 to 5 get 8 of each item in order: 0 the stick, 1 the sword, 2 the dirt, 4 the
        // planks; slot 8 stays empty.
        for (int i = 0; i < items.length; i++) inventory.m_6836_(i, new ItemStack(items[i], 8));
        BlockPos stone = new BlockPos(0, 63, 0), sand = new BlockPos(1, 63, 0), placed = new BlockPos(0, 64, 1);
        BlockPos chestPos = new BlockPos(2, 64, 0), table = new BlockPos(-2, 64, 0);
        BlockPos[] changed = {stone, sand, placed, chestPos, table};
        level.m_7731_(stone, Blocks.STONE.m_49966_(), 3);
        level.m_7731_(sand, Blocks.SAND.m_49966_(), 3);
        level.m_7731_(chestPos, Blocks.CHEST.m_49966_(), 3);
        level.m_7731_(table, Blocks.CRAFTING_TABLE.m_49966_(), 3);
        RandomizableContainerBlockEntity chest = new RandomizableContainerBlockEntity(27);
        // Stored in chunk (0, 0), the chunk of chestPos, since 2 >> 4 and 0 >> 4 are both 0.
        level.m_6325_(0, 0).m_62954_().put(chestPos, chest);
        chest.m_6836_(0, new ItemStack(Items.DIAMOND, 3));
        chest.m_6836_(1, new ItemStack(Items.IRON_CHESTPLATE, 1));

        // Each lambda returns true when blocked; a tick cancels nothing, so it only shows messages
        // the tick listeners send.
        attempt("tick", () -> {
            server.tick();
            return false;
        });
        attempt("spawn 3 zombies, 4 cows", () -> {
            int joined = 0;
            // Counts joins whose event was not cancelled; if all three zombies are cancelled,
            // joined ends at 4 and the attempt reports blocked.
            for (int i = 0; i < 3; i++) joined += level.addFreshEntity(new Zombie(level, new BlockPos(i, 64, 5))) ? 1 : 0;
            for (int i = 0; i < 4; i++) joined += level.addFreshEntity(new Cow(level, new BlockPos(i, 64, -5))) ? 1 : 0;
            System.out.print(joined + " of 7 joined; ");
            return joined < 7;
        });
        inventory.selected = 0;
        attempt("attack a zombie with the stick", () -> post(new AttackEntityEvent(player)));
        attempt("use the stick", () -> post(new PlayerInteractEvent.RightClickItem(player)));
        inventory.selected = 1;
        attempt("break stone with the iron sword", () -> {
            // Starts at 1.5; a listener lowering it to 0 or below keeps the stone, while any
            // positive speed replaces it with air.
            PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, 1.5f);
            post(speed);
            if (speed.getNewSpeed() > 0) level.m_7731_(stone, Blocks.AIR.m_49966_(), 3);
            return speed.getNewSpeed() <= 0;
        });
        inventory.selected = 2;
        attempt("place dirt", () -> !Items.DIRT.place(player, placed));
        // Slot 8 is empty, so both blocks are opened empty-handed.
        inventory.selected = 8;
        attempt("open the chest", () -> open(chestPos, MenuType.GENERIC_9x3));
        attempt("open the crafting table", () -> open(table, MenuType.CRAFTING));
        attempt("craft a crafting table from 4 oak planks", () -> {
            Container grid = new SimpleContainer(9);
            for (int i = 0; i < 4; i++) grid.m_6836_(i, new ItemStack(Items.OAK_PLANKS, 1));
            ItemStack result = new ItemStack(Items.CRAFTING_TABLE, 1);
            post(new PlayerEvent.ItemCraftedEvent(player, result, grid));
            // If a listener leaves result.m_41619_() true, the craft counts as blocked and slot 7
            // is not filled.
            if (!result.m_41619_()) inventory.m_6836_(7, result);
            return result.m_41619_();
        });
        attempt("put on the iron chestplate", () -> {
            ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE, 1);
            inventory.m_6836_(38, chestplate);
            post(new LivingEquipmentChangeEvent(player, chestplate));
            // Compared by identity: any other stack in slot 38 afterwards, even an equal one,
            // counts as blocked.
            return inventory.m_8020_(38) != chestplate;
        });
        attempt("pick up a dropped diamond", () -> {
            ItemEntity drop = new ItemEntity(level, player.m_20183_(), new ItemStack(Items.DIAMOND, 1));
            // Only a cancelled join blocks this attempt; the pickup event's cancel state is not
            // read.
            if (!level.addFreshEntity(drop)) return true;
            // Removed at once, as a picked-up item leaves the level, before the slot is filled.
            level.entities.remove(drop);
            inventory.m_6836_(6, drop.m_32055_());
            post(new PlayerEvent.ItemPickupEvent(player, drop.m_32055_()));
            return false;
        });
        attempt("tick", () -> {
            server.tick();
            return false;
        });

        System.out.println("inventory: " + contents(inventory));
        System.out.println("chest: " + contents(chest));
        for (BlockPos pos : changed) {
            System.out.println("block at " + pos + ": " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()));
        }
        System.out.println("item entities in the level: " + level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(100)).size());
    }

    /** Right-clicks the block, then opens its menu if the click went through, as the game does. */
    private static boolean open(BlockPos pos, MenuType type) {
        // A cancelled right-click ends here with no menu opened.
        if (post(new PlayerInteractEvent.RightClickBlock(player, pos))) return true;
        player.f_36096_ = new AbstractContainerMenu(type);
        post(new PlayerContainerEvent.Open(player, player.f_36096_));
        // A listener that sets f_36096_ to inventoryMenu during Open closes the menu, which counts
        // as blocked.
        return player.f_36096_ == player.inventoryMenu;
    }

    private static boolean post(net.minecraftforge.eventbus.api.Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static void attempt(String what, BooleanSupplier blocked) {
        // Sizes before the action, so only messages added during it are shown: with 2 chat lines
        // before and 3 after, subList(2, 3) holds the new one.
        int actionBar = player.actionBar.size(), chat = player.chat.size();
        System.out.print(what + ": ");
        String outcome = blocked.getAsBoolean() ? "blocked" : "allowed";
        // A new list, since adding the chat entries to the subList view would write them into the
        // player's action bar.
        List<Component> shown = new ArrayList<>(player.actionBar.subList(actionBar, player.actionBar.size()));
        shown.addAll(player.chat.subList(chat, player.chat.size()));
        System.out.println(outcome + ", shown " + (shown.isEmpty() ? "nothing" : shown));
    }

    private static String contents(Container container) {
        List<String> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Empty slots are skipped; the rest show as registry id and count, like id x3.
            if (!stack.m_41619_()) stacks.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.getCount());
        }
        return stacks.toString();
    }
}
