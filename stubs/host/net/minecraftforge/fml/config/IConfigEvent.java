/*
 * Stand-in for Forge's IConfigEvent (the game's loader is not served): a config event a mod
 * container can dispatch to its mod's bus.
 */
package net.minecraftforge.fml.config;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public interface IConfigEvent {
    static IConfigEvent reloading(ModConfig config) {
        return new ModConfigEvent.Reloading(config);
    }

    ModConfig getConfig();
}
