// Stand-in for Forge's LivingEquipmentChangeEvent (the host's class; see README).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class LivingEquipmentChangeEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack to;

    /**
     * No slot or previous stack here, unlike Forge's event.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity, ItemStack to) {
        this.entity = entity;
        this.to = to;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getTo() {
        return to;
    }
}
