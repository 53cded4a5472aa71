// Stand-in for Minecraft's Cow (the host's class; see README).
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Cow extends LivingEntity {
    public Cow(Level level, BlockPos pos) {
        super(EntityType.COW, level, pos);
    }
}
