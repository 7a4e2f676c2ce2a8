// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a namespaced id, its parts under the names the
// mod calls.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {

    /** "ns:path"; without a namespace the id is minecraft's. */
    public ResourceLocation(String id) {
        // No character check here; Minecraft throws on invalid characters.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return m_135827_ + ":" + m_135815_;
    }
}
