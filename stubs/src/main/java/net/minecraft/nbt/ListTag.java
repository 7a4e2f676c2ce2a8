// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    /**
     * An index out of range throws here; Minecraft returns an empty string.
     */
    public String m_128778_(int index) {
        return get(index) instanceof StringTag s ? s.value() : "";
    }

    @Override
    public int id() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
