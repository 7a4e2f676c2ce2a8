// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a literal or translated text with its style and
// the parts appended to it; toString() renders it as a player reads it, without colours.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    /** The loaded mods' en_us translations, by key. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String text;
    @Nullable
    private final Object[] args; // null for a literal text, else the text is a translation key
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text, @Nullable Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * Minecraft's toString prints a debug structure; the readable text there comes from
     * getString().
     */
    @Override
    public String toString() {
        // A key the lang file lacks shows as the raw key.
        StringBuilder out = new StringBuilder(args == null ? text : String.format(LANG.getOrDefault(text, text), args));
        siblings.forEach(out::append);
        return out.toString();
    }
}
