// Stand-in for Minecraft's Zombie (the host's class; see README).
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level, BlockPos pos) {
        super(EntityType.ZOMBIE, level, pos);
    }
}
