// Stand-in for the host (Minecraft 1.20.1, which no registry serves).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public int id() {
        return 8;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return "\"" + value + "\"";
    }
}
