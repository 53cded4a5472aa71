// Stand-in for Minecraft's BlockItem (the host's class; see README): the item form of a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    public final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    /** Places the block as the game does: set, then EntityPlaceEvent; a cancelled place puts the old block back. */
    public boolean place(Player player, BlockPos pos) {
        Level level = player.m_9236_();
        BlockState old = level.m_8055_(pos);
        level.m_7731_(pos, block.m_49966_(), 3);
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, level, pos))) return true;
        level.m_7731_(pos, old, 3);
        return false;
    }
}
