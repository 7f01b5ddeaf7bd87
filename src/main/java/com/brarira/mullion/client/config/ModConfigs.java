package com.brarira.mullion.client.config;

import java.util.List;
import java.util.function.Supplier;

/** A mod that has config files; the files are supplied on demand. */
public record ModConfigs(String modId, String displayName, String description,
                         Supplier<List<ConfigFile>> files) { }
