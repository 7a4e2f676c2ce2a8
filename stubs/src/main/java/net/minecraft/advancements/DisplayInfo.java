// Stand-in for the host (Minecraft 1.20.1, which no registry serves): an advancement's title.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public record DisplayInfo(Component m_14977_) {
}
