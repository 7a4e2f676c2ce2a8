// Stand-in for the host (Minecraft 1.20.1, which no registry serves): who runs a command (the console at permission
// 4, players at 0) and where its answers go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {

    private final MinecraftServer server;
    private final String name;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, String name, int permission) {
        this.server = server;
        this.name = name;
        this.permission = permission;
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Ignores broadcastToOps, which in Minecraft also informs online operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        server.print(name + ": " + message.get());
    }

    public void m_81352_(Component message) {
        server.print(name + " erro: " + message);
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }
}
