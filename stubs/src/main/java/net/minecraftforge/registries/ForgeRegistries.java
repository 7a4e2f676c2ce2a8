// Stand-in for the host (Forge 47, which no registry serves): the items of the installed mods, by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {

    public static final Registry ITEMS = new Registry();

    private ForgeRegistries() {}

    public static final class Registry {

        private final Map<ResourceLocation, Item> items = new HashMap<>();

        public boolean containsKey(ResourceLocation id) {
            return items.containsKey(id);
        }

        /**
         * An unknown id gives null here; Forge's item registry gives its default, air.
         */
        @Nullable
        public Item getValue(ResourceLocation id) {
            return items.get(id);
        }

        public void register(Item item) {
            items.put(item.id(), item);
        }

        public void clear() {
            items.clear();
        }
    }
}
