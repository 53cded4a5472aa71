// Stand-in for Minecraft's Item (the host's class; see README).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Holder<Item> m_204114_() {
        return ForgeRegistries.ITEMS.holder(this);
    }
}
