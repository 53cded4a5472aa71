// Stand-in for Minecraft's ItemEntity (the host's class; see README): a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, BlockPos pos, ItemStack stack) {
        super(EntityType.ITEM, level, pos);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }
}
