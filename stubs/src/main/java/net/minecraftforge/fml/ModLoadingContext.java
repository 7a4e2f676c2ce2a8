// Stand-in for the host (Forge 47, which no registry serves): the context of the mod being loaded.
package net.minecraftforge.fml;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the loader before it constructs the mod. */
    public String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads config/<modid>-common.toml of the game directory, where it exists, into the spec's values. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Writes no file; Forge creates a missing one.
        spec.load(FMLPaths.CONFIGDIR.get().resolve(activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
