// Stand-in for the host (Minecraft 1.20.1, which no registry serves): the players online.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    /** By name, in the order they joined. */
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    public void m_240416_(Component message, boolean overlay) {
        players.values().forEach(player -> player.m_213846_(message));
    }
}
