// Stand-in for Minecraft's PlayerList (the host's class; see README): the players of every level.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class PlayerList {
    private final List<ServerLevel> levels;

    public PlayerList(List<ServerLevel> levels) {
        this.levels = levels;
    }

    public List<Player> m_11314_() {
        List<Player> players = new ArrayList<>();
        for (ServerLevel level : levels) players.addAll(level.m_6907_());
        return players;
    }
}
