/*
 * Stand-in for Forge's FMLLoadCompleteEvent (the game's loader is not served): posted once all mods
 * are constructed; work queued on it runs after every listener has heard it.
 */
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLLoadCompleteEvent extends Event {
    private final List<Runnable> queue;

    public FMLLoadCompleteEvent(List<Runnable> queue) {
        this.queue = queue;
    }

    public void enqueueWork(Runnable work) {
        queue.add(work);
    }
}
