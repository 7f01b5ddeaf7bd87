/*
 * Stand-in for Forge's ModContainer (the game's loader is not served): one loaded mod with its
 * info, event bus, extension points and configs.
 */
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigEvent;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Concrete here, while Forge's ModContainer is abstract.
 */
public class ModContainer {
    private final IModInfo info;
    private final IEventBus eventBus = new EventBus();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public ModContainer(IModInfo info) {
        this.info = info;
    }

    public String getModId() {
        return info.getModId();
    }

    public IModInfo getModInfo() {
        return info;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensions.get(point)).map(s -> (T) s.get());
    }

    public void dispatchConfigEvent(IConfigEvent event) {
        eventBus.post((Event) event);
    }
}
