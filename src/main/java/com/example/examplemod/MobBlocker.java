package com.example.examplemod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawn rules from Config.MOB_BLOCKED. "<id>" forbids the mob, and "<id> <n>" caps it, so
 * "minecraft:zombie 5" allows up to 5.
 */
@Mod.EventBusSubscriber(modid = "universalblocking")
public class MobBlocker {
    private static final Map<String, Integer> MOB_LIMITS = new HashMap<>();

    public static void init() {
        MOB_LIMITS.clear();
        List<? extends String> blockedMobs = Config.MOB_BLOCKED.get();
        for (String entry : blockedMobs) {
            // A non-numeric limit makes Integer.parseInt throw, which ends init.
            String[] parts = entry.split(" ");
            String mobId = parts[0];
            if (parts.length > 1) {
                // If there is a limit, set it
                MOB_LIMITS.put(mobId, Integer.parseInt(parts[1]));
            } else {
                // If there is no limit, forbid spawn
                MOB_LIMITS.put(mobId, 0);
            }
        }
    }

    @SubscribeEvent
    public static void onMobSpawn(EntityJoinLevelEvent event) {
        // Only non-player living entities are limited.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity instanceof Player) return;
        String entityId = EntityType.m_20613_(entity.m_6095_()).toString();

        // Checking the global limit on all mobs
        if (Config.ALL_MOBS_LIMIT.get() >= 0) {
            int totalMobs = entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(1000)).size();
            if (totalMobs >= Config.ALL_MOBS_LIMIT.get()) {
                event.setCanceled(true);
                return; // If global limit is reached, cancel spawning
            }
        }

        // Checking specific mob rules
        if (MOB_LIMITS.containsKey(entityId)) {
            int limit = MOB_LIMITS.get(entityId);
            // A stored 0 forbids the spawn, whether it came from a bare id or an explicit "0".
            if (limit == 0) {
                // If there is no limit, forbid spawning
                event.setCanceled(true);
            } else {
                // Checking the limit for this type of mob
                int count = entity.m_9236_().m_45976_(entity.getClass(), entity.m_20191_().m_82400_(1000)).size();
                if (count >= limit) {
                    event.setCanceled(true);
                }
            }
        }
    }
}
