/*
 * Holds the mod id and a shared logger; the class cannot be instantiated.
 */
package com.brarira.mullion;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class Mullion {
    public static final String MOD_ID = "mullion";

    public static final Logger LOGGER = LogUtils.getLogger();

    private Mullion() {
    }
}
