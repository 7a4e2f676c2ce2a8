// Stand-in for the host (Minecraft 1.20.1, which no registry serves).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
