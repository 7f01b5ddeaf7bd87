/*
 * Keeps one shared, swappable loader hook implementation; until set is called, get returns a
 * default whose modsWithConfigs gives an empty list and whose applyTheme does nothing.
 */
package com.brarira.mullion.platform;

import com.brarira.mullion.client.config.ModConfigs;

import java.util.List;

/**
 * Loader-specific hooks. An implementation is registered through {@link #set(Platform)}
 * and retrieved through {@link #get()}.
 */
public interface Platform {

    /** Mods that provide configs. Empty if there are none. */
    List<ModConfigs> modsWithConfigs();

    /**
     * Applies the platform's theme. No-op by default.
     */
    default void applyTheme() {
    }

    /**
     * Interface fields are implicitly final, so this nested class holds the reassignable instance.
     */
    final class Holder {
        private Holder() {
        }

        /** The current platform; defaults to one that reports no mods until another is set. */
        private static Platform instance = List::of;
    }

    static Platform get() {
        return Holder.instance;
    }

    /**
     * Replaces the shared instance for every later get call.
     */
    static void set(Platform p) {
        Holder.instance = p;
    }
}
