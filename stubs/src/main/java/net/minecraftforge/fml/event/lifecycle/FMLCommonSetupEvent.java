// Stand-in for the host (Forge 47, which no registry serves).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {

    /** The stand-in server posts this on its main thread, so the work runs there at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
