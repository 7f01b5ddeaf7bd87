/*
 * Ties a named config file's section tree to the action that saves it. The unavailable factory
 * makes a placeholder with an empty, blank-path top section and a save that does nothing.
 */
package com.brarira.mullion.client.config;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * One config file and its sections. A file with an unavailable reason is still
 * listed, but has no entries and shows the reason instead.
 */
public record ConfigFile(Component name, String fileName, ConfigSection root, Runnable save, @Nullable Component unavailable) {
    public static ConfigFile unavailable(Component name, String fileName, Component reason) {
        return new ConfigFile(name, fileName, new ConfigSection("", name, List.of()), () -> {}, reason);
    }
}
