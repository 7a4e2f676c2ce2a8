// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a player on the server; what the player sees
// is printed, a line each, behind its name.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {

    private final MinecraftServer server;
    private final String name;
    /**
     * A new random UUID for each object, where Minecraft keeps a player's UUID across sessions.
     */
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory(this);

    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public void show(String line) {
        server.print(name + " " + line);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Drops the stack at the player's feet. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) {
            return null;
        }
        show("no chao: " + stack);
        return new ItemEntity(stack.m_41777_());
    }

    public UUID m_20148_() {
        return uuid;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public void m_213846_(Component message) {
        show("chat: " + message);
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        show("som: " + sound.id() + " " + pitch);
    }
}
