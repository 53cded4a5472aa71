// Stand-in for Forge's AttackEntityEvent (the host's class; see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * No target here, unlike Forge's, which offers getTarget().
 */
public class AttackEntityEvent extends PlayerEvent {
    public AttackEntityEvent(Player player) {
        super(player);
    }
}
