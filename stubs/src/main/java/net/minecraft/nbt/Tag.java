// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a value of a player's or an item's data.
package net.minecraft.nbt;

public interface Tag {

    /** The element type: 8 string, 9 list, 10 compound. */
    int id();

    Tag copy();
}
