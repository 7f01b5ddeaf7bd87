/*
 * Stand-in for Forge's ModConfig (the game's loader is not served): one registered config file of
 * a mod. load() reads <gameDir>/config/<modid>-<type>.toml with night-config, lets the spec
 * correct it and writes it back; save() writes the current values.
 */
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private Path configDir;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
    }

    private Path getFullPath() {
        return configDir.resolve(getFileName());
    }

    /** Reads the file from the folder (a missing file gives defaults) and writes it back corrected. */
    public void load(Path configDir) {
        this.configDir = configDir;
        CommentedConfig data = TomlFormat.newConfig(java.util.LinkedHashMap::new);
        Path file = getFullPath();
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                new TomlParser().parse(r, data, com.electronwill.nightconfig.core.io.ParsingMode.REPLACE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        spec.acceptConfig(data);
        save();
    }

    public void save() {
        try {
            Files.createDirectories(configDir);
            try (Writer w = Files.newBufferedWriter(getFullPath())) {
                new TomlWriter().write(spec.getConfig(), w);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
