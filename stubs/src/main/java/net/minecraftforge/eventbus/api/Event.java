// Stand-in for the host (Forge 47, which no registry serves).
package net.minecraftforge.eventbus.api;

public class Event {
}
