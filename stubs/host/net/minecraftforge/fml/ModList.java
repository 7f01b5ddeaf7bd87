/*
 * Stand-in for Forge's ModList (the game's loader is not served): the loaded mods in load order.
 */
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * One shared list of loaded mods, which only the loader replaces through set.
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final List<ModContainer> containers = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    void set(List<ModContainer> loaded) {
        containers.clear();
        containers.addAll(loaded);
    }

    public List<IModInfo> getMods() {
        return containers.stream().map(ModContainer::getModInfo).toList();
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(c -> c.getModId().equals(modId)).findFirst();
    }
}
