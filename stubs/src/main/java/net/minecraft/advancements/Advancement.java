// Stand-in for the host (Minecraft 1.20.1, which no registry serves): an advancement's id and display, under the
// names the mod calls.
package net.minecraft.advancements;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation m_138327_, @Nullable DisplayInfo m_138320_) {
}
