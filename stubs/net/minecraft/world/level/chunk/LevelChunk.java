// Stand-in for Minecraft's LevelChunk (the host's class; see README): a loaded chunk and its block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final ChunkPos pos;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    /**
     * Nothing fills this map in the stub, so it stays empty; Minecraft's loaded chunks hold their
     * block entities.
     */
    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }
}
