// Stand-in for Minecraft's Entity (the host's class; see README): a type, a level and a block position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    public boolean crouching;
    private final EntityType type;
    private final Level level;
    private final BlockPos pos;

    public Entity(EntityType type, Level level, BlockPos pos) {
        this.type = type;
        this.level = level;
        this.pos = pos;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType m_6095_() {
        return type;
    }

    /**
     * Always a unit cube at the block position here; the game sizes the box by entity type.
     */
    public AABB m_20191_() {
        return new AABB(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1);
    }

    public BlockPos m_20183_() {
        return pos;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(pos.x() >> 4, pos.z() >> 4);
    }

    public boolean m_6047_() {
        return crouching;
    }
}
