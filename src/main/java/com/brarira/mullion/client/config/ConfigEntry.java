/*
 * Represents one editable option, with its stored value kept behind a reader, writer and
 * validator. The constructor seeds the pending value from the reader. set, resetToDefault and
 * revert change only the pending value, and isDirty compares it with a fresh reader call. apply is
 * the only path to the writer. Instances come from the nested Builder, whose defaults are a reader
 * returning null, a no-op writer and a validator that accepts everything.
 */
package com.brarira.mullion.client.config;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * One option. Holds a pending value that is only handed to the writer when
 * applied, so edits can be reverted or reset before saving.
 */
public final class ConfigEntry {
    public enum Kind { BOOLEAN, INTEGER, LONG, DOUBLE, ENUM, STRING, LIST, OTHER }

    public final String key;
    public final Component label;
    public final List<Component> comment;
    public final Kind kind;

    @Nullable
    public final Number min;
    @Nullable
    public final Number max;

    /** Valid choices, for enums only. */
    @Nullable
    public final List<?> choices;

    public final boolean needsRestart;

    private final Supplier<Object> reader;
    private final Consumer<Object> writer;
    private final Object defaultValue;
    private final Predicate<Object> validator;

    /**
     * Starts as the reader's value at construction time and is changed only by set, resetToDefault
     * and revert.
     */
    private Object pending;

    private ConfigEntry(Builder b) {
        this.key = b.key;
        this.label = b.label;
        this.comment = b.comment;
        this.kind = b.kind;
        this.min = b.min;
        this.max = b.max;
        this.choices = b.choices;
        this.needsRestart = b.needsRestart;
        this.reader = b.reader;
        this.writer = b.writer;
        this.defaultValue = b.defaultValue;
        this.validator = b.validator;
        // The reader is called here, so it must already return a usable value when build runs.
        this.pending = reader.get();
    }

    public static Builder builder(String key, Kind kind) {
        return new Builder(key, kind);
    }

    public Object value() {
        return pending;
    }
    public Object defaultValue() {
        return defaultValue;
    }

    public void set(Object v) {
        pending = v;
    }

    public boolean isValid(Object v) {
        // A validator that throws a RuntimeException counts as rejecting the value, so callers
        // never see the exception.
        try {
            return validator.test(v);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when the pending value differs from what the reader currently returns. */
    public boolean isDirty() {
        // The reader is called on every check, so the result follows outside changes to the stored
        // value. Equality is Objects.equals, so Integer 5 against Long 5 counts as dirty.
        return !Objects.equals(pending, reader.get());
    }

    public boolean isDefault() {
        // Compares with the pending value, not the stored one, so an unsaved reset already reports
        // true.
        return Objects.equals(pending, defaultValue);
    }

    public void resetToDefault() {
        pending = defaultValue;
    }

    public void revert() {
        pending = reader.get();
    }

    /** Write the pending value and say whether anything was written. */
    public boolean apply() {
        // A clean entry writes nothing. An invalid pending value stays pending and unwritten. The
        // caller gets false in both cases.
        if (!isDirty() || !isValid(pending)) {
            return false;
        }
        writer.accept(pending);
        return true;
    }

    public static final class Builder {
        private final String key;
        private final Kind kind;
        private Component label;
        private List<Component> comment = List.of();
        @Nullable
        private Number min;
        @Nullable
        private Number max;
        @Nullable
        private List<?> choices;
        private boolean needsRestart;
        /**
         * With this default reader, a built entry starts with a null pending value and reads as
         * clean while the pending value stays null.
         */
        private Supplier<Object> reader = () -> null;
        private Consumer<Object> writer = value -> {};
        private Object defaultValue;
        private Predicate<Object> validator = value -> true;

        private Builder(String key, Kind kind) {
            this.key = key;
            this.kind = kind;
            // The label defaults to a prettified form of the key; label() replaces it.
            this.label = Component.m_237113_(ConfigText.prettify(key));
        }

        public Builder label(Component v) {
            this.label = v;
            return this;
        }
        public Builder comment(List<Component> v) {
            this.comment = v;
            return this;
        }
        public Builder range(@Nullable Number min, @Nullable Number max) {
            this.min = min;
            this.max = max;
            return this;
        }
        public Builder choices(List<?> v) {
            this.choices = v;
            return this;
        }
        public Builder needsRestart(boolean v) {
            this.needsRestart = v;
            return this;
        }
        public Builder reader(Supplier<Object> v) {
            this.reader = v;
            return this;
        }
        public Builder writer(Consumer<Object> v) {
            this.writer = v;
            return this;
        }
        public Builder defaultValue(Object v) {
            this.defaultValue = v;
            return this;
        }
        public Builder validator(Predicate<Object> v) {
            this.validator = v;
            return this;
        }

        public ConfigEntry build() {
            // Each build makes a new entry that reads its pending value at that moment.
            return new ConfigEntry(this);
        }
    }
}
