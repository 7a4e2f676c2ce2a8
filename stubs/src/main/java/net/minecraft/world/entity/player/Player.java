// Stand-in for the host (Minecraft 1.20.1 with Forge, which no registry serves).
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public abstract class Player {

    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final CompoundTag persistentData = new CompoundTag();

    /** Forge's per-player data; the part under PERSISTED_NBT_TAG is kept across respawn. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
