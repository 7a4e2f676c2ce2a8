// Stand-in for the host (Minecraft 1.20.1, which no registry serves): the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, AQUA, GREEN, YELLOW, WHITE, DARK_GRAY, RED
}
