// Stand-in for Minecraft's EntityType (the host's class; see README).
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType {
    public static final EntityType PLAYER = new EntityType("player");
    public static final EntityType ITEM = new EntityType("item");
    public static final EntityType ZOMBIE = new EntityType("zombie");
    public static final EntityType COW = new EntityType("cow");

    private final ResourceLocation key;

    private EntityType(String id) {
        key = new ResourceLocation(id);
    }

    /**
     * Fixed at construction, while the game reads it from its registry.
     */
    public static ResourceLocation m_20613_(EntityType type) {
        return type.key;
    }
}
