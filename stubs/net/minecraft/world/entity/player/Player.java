// Stand-in for Minecraft's Player (the host's class; see README): inventory, open menu, and the messages shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private static final int[] SLOT_INDEX = {0, 40, 36, 37, 38, 39}; // by EquipmentSlot; MAINHAND is the selected slot
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null);
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    private final Inventory inventory = new Inventory();

    public Player(Level level, BlockPos pos) {
        super(EntityType.PLAYER, level, pos);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot == EquipmentSlot.MAINHAND ? inventory.selected : SLOT_INDEX[slot.ordinal()]);
    }

    /**
     * Stored in a list here, while the game delivers the message to the client.
     */
    public void m_5661_(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /**
     * Spawns the stack at the player's position with no motion or pickup delay, unlike the game.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20183_(), stack);
        m_9236_().addFreshEntity(item);
        return item;
    }

    public void m_6915_() {
        f_36096_ = inventoryMenu;
    }
}
