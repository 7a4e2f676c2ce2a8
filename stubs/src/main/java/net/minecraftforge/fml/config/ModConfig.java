// Stand-in for the host (Forge 47, which no registry serves).
package net.minecraftforge.fml.config;

public final class ModConfig {

    private ModConfig() {}

    public enum Type {
        COMMON
    }
}
