// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a count of one item, with its data.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack(null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /**
     * Always gives the translation key built from the item id, while the game's stack first gives
     * a custom name stored in its tag.
     */
    public Component m_41786_() {
        return Component.m_237115_("item." + item.id().m_135827_() + "." + item.id().m_135815_());
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public int m_41741_() {
        return item.maxStackSize();
    }

    /**
     * An empty stack is still copied with its item and count here, where the game's copy gives the
     * shared empty stack.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public int m_41613_() {
        return count;
    }

    @Override
    public String toString() {
        return count + "x " + (item == null ? "air" : item.id()) + (tag == null ? "" : " " + tag);
    }
}
