/*
 * Stand-in for Forge's IEventBus (the game's loader is not served): a mod's event bus. A listener
 * is a typed lambda and hears only events of its parameter's type.
 */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void post(Event event);
}
