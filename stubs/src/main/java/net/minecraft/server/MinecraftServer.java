// Stand-in for the host (Minecraft 1.20.1, which no registry serves): the server, which keeps the lines the console
// and the players see.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    protected final List<String> output = new ArrayList<>();
    private final PlayerList players = new PlayerList();

    public PlayerList m_6846_() {
        return players;
    }

    public void print(String line) {
        output.add(line);
    }
}
