// Stand-in for the host (Forge 47, which no registry serves).
package net.minecraftforge.fml.common;

public @interface Mod {

    String value();

    @interface EventBusSubscriber {

        String modid();

        Bus bus();

        enum Bus {
            FORGE
        }
    }
}
