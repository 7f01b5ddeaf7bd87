/*
 * Builds ConfigEntry objects from a default value, reader, writer and validator, and ranks config
 * file types for sorting. The of method first asks kindOf for the entry kind, judged by the
 * runtime type of the default. It then feeds every argument into ConfigEntry's builder. A numeric
 * range is added only when both bounds are numbers, and a choice list only when the default is an
 * enum.
 */
package com.brarira.mullion.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * Factory for config entries, so callers can build one without wiring the
 * builder by hand.
 */
public final class ConfigEntries {
    private ConfigEntries() {
    }

    /**
     * Build an entry whose kind follows from its default value. Entries of an
     * unknown kind get a writer that does nothing, and enum entries list every
     * constant the validator accepts.
     */
    public static ConfigEntry of(String key, Component label, List<Component> comment, Object def, Supplier<Object> reader, Consumer<Object> writer, Predicate<Object> validator, @Nullable Object min, @Nullable Object max, boolean restart) {
        var kind = kindOf(def);
        // An OTHER entry, including one whose default is null, gets a no-op writer. Its apply
        // still returns true when it is dirty and valid, but nothing is stored.
        var builder = ConfigEntry.builder(key, kind).label(label).comment(comment).defaultValue(def).reader(reader).validator(validator).needsRestart(restart).writer(kind == ConfigEntry.Kind.OTHER ? value -> {} : writer);
        // The range is set only when both bounds are Number instances, so a single bound or a
        // non-numeric one leaves min and max null on the entry.
        if (min instanceof Number lo && max instanceof Number hi) {
            builder.range(lo, hi);
        }
        if (def instanceof Enum<?> e) {
            var choices = new ArrayList<>();
            for (var c : e.getDeclaringClass().getEnumConstants()) {
                // The validator judges each constant one at a time. A constant for which it
                // returns false or throws is left out, as ConfigEntry.isValid would refuse it.
                try {
                    if (validator.test(c)) {
                        choices.add(c);
                    }
                } catch (RuntimeException ignored) {
                }
            }
            builder.choices(choices);
        }
        return builder.build();
    }

    /**
     * The checks run in order and the first match wins. Null and unlisted types such as Float or
     * Short fall through to OTHER.
     */
    public static ConfigEntry.Kind kindOf(@Nullable Object def) {
        if (def instanceof Boolean) {
            return ConfigEntry.Kind.BOOLEAN;
        }
        if (def instanceof Integer) {
            return ConfigEntry.Kind.INTEGER;
        }
        if (def instanceof Long) {
            return ConfigEntry.Kind.LONG;
        }
        if (def instanceof Double) {
            return ConfigEntry.Kind.DOUBLE;
        }
        if (def instanceof Enum) {
            return ConfigEntry.Kind.ENUM;
        }
        if (def instanceof String) {
            return ConfigEntry.Kind.STRING;
        }
        if (def instanceof List) {
            return ConfigEntry.Kind.LIST;
        }
        return ConfigEntry.Kind.OTHER;
    }

    /** Sort order for config files: client first, then common, then startup, then the rest. */
    public static int typeOrder(String type) {
        // The switch compares exact strings, so "client" in lower case ranks 3, the same as any
        // unknown type.
        return switch (type) {
            case "CLIENT" -> 0;
            case "COMMON" -> 1;
            case "STARTUP" -> 2;
            default -> 3;
        };
    }
}
