// Stand-in for Minecraft's RandomizableContainerBlockEntity (the host's class; see README): a chest's or barrel's slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer slots;

    public RandomizableContainerBlockEntity(int size) {
        slots = new SimpleContainer(size);
    }

    public int m_6643_() {
        return slots.m_6643_();
    }

    /**
     * Unlike the game, reads here never unpack a loot table first.
     */
    public ItemStack m_8020_(int slot) {
        return slots.m_8020_(slot);
    }

    public void m_6836_(int slot, ItemStack stack) {
        slots.m_6836_(slot, stack);
    }
}
