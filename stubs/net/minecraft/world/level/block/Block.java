// Stand-in for Minecraft's Block (the host's class; see README).
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState m_49966_() {
        return defaultState;
    }

    /**
     * Looked up here, while the game returns a holder stored on the block.
     */
    public Holder<Block> m_204297_() {
        return ForgeRegistries.BLOCKS.holder(this);
    }
}
