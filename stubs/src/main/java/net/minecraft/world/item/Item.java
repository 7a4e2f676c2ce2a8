// Stand-in for the host (Minecraft 1.20.1, which no registry serves): an item type.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record Item(ResourceLocation id, int maxStackSize) {
}
