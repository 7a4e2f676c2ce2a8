// Stand-in for the host (Forge 47, which no registry serves): the folders of the game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run");

    /** Set by the loader before it loads the mod. */
    public static void loadAbsolutePaths(Path root) {
        gameDir = root;
    }

    public Path get() {
        return gameDir.resolve("config");
    }
}
