// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class Inventory {

    private final ServerPlayer owner;
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory(ServerPlayer owner) {
        this.owner = owner;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    /** Moves what fits into the slots and leaves the rest in stack; true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        ItemStack moved = stack.m_41777_();
        // First onto stacks of the same item and tag, then into empty slots.
        for (boolean intoEmpty : new boolean[] {false, true}) {
            // Tries slots by index only; the game tries the selected slot first.
            for (int i = 0; i < slots.length && !stack.m_41619_(); i++) {
                if (slots[i].m_41619_() != intoEmpty || !intoEmpty && !ItemStack.isSameItemSameTags(slots[i], stack)) {
                    continue;
                }
                if (intoEmpty) {
                    slots[i] = stack.m_41777_();
                    slots[i].m_41764_(0);
                }
                int room = Math.min(stack.m_41613_(), slots[i].m_41741_() - slots[i].m_41613_());
                slots[i].m_41764_(slots[i].m_41613_() + room);
                stack.m_41764_(stack.m_41613_() - room);
            }
        }
        moved.m_41764_(moved.m_41613_() - stack.m_41613_());
        if (!moved.m_41619_()) {
            owner.show("recebe: " + moved);
        }
        return stack.m_41619_();
    }
}
