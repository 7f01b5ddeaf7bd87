/*
 * Stand-in for Forge's event bus (the game's loader is not served). A lambda's parameter type is
 * erased, so each listener is offered every event and one of another type is skipped when the
 * lambda's own cast refuses it.
 */
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    @Override
    public void post(Event event) {
        for (Consumer<Event> l : new ArrayList<>(listeners)) {
            try {
                l.accept(event);
            } catch (ClassCastException e) {
                // Thrown by the lambda's cast itself (the top frame is this bus), not by its body.
                StackTraceElement[] st = e.getStackTrace();
                if (st.length == 0 || !st[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        }
    }
}
