// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a stack lying on the ground.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public class ItemEntity {

    private final ItemStack stack;
    private int pickupDelay = 40;
    private UUID target;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    public void m_32061_() {
        pickupDelay = 0;
    }

    public void m_266426_(UUID target) {
        this.target = target;
    }
}
