// Stand-in for the host (Minecraft 1.20.1, which no registry serves).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("entity.player.levelup"));

    private SoundEvents() {}
}
