/*
 * Stand-in for Forge's ConfigTracker (the game's loader is not served): every registered config,
 * by type, in registration order.
 */
package net.minecraftforge.fml.config;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final EnumMap<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        reset();
    }

    /** Forgets every config, for a fresh load. */
    public void reset() {
        for (ModConfig.Type t : ModConfig.Type.values()) configSets.put(t, new LinkedHashSet<>());
    }

    public void trackConfig(ModConfig config) {
        configSets.get(config.getType()).add(config);
    }

    public EnumMap<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }
}
