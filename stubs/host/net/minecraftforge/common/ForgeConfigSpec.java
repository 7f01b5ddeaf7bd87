/*
 * Stand-in for Forge's ForgeConfigSpec (the game's loader is not served): a tree of typed values
 * with comments, ranges, validators and world-restart flags, backed by a night-config
 * CommentedConfig once a file is loaded. acceptConfig corrects missing or invalid values to their
 * defaults, converting numbers and enum names to the default's type.
 */
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Config values;
    private final Config spec;
    private final Map<List<String>, String> levelComments;
    private final Map<List<String>, String> levelTranslationKeys;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(Config values, Config spec, Map<List<String>, String> levelComments,
            Map<List<String>, String> levelTranslationKeys) {
        this.values = values;
        this.spec = spec;
        this.levelComments = levelComments;
        this.levelTranslationKeys = levelTranslationKeys;
    }

    static Config ordered() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    public UnmodifiableConfig getValues() {
        return values;
    }

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    public String getLevelComment(List<String> path) {
        return levelComments.get(path);
    }

    public String getLevelTranslationKey(List<String> path) {
        return levelTranslationKeys.get(path);
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    /** Drops the file data, as when a server config is unloaded. */
    public void unload() {
        childConfig = null;
    }

    public CommentedConfig getConfig() {
        return childConfig;
    }

    /** Fired after the file was (re)loaded or saved; values are read live, so nothing is cached. */
    public void afterReload() {
    }

    /** Takes file data, putting each value's comment on it and correcting what is missing or wrong. */
    public void acceptConfig(CommentedConfig data) {
        // Every value is corrected on each load, and keys that the spec lacks stay in the data.
        // Forge corrects only when isCorrect fails, and it removes unknown keys.
        correct(spec, data, new ArrayList<>());
        childConfig = data;
    }

    private void correct(UnmodifiableConfig level, CommentedConfig data, List<String> path) {
        for (UnmodifiableConfig.Entry e : level.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.add(e.getKey());
            if (e.getValue() instanceof UnmodifiableConfig sub) {
                if (levelComments.get(p) != null) data.setComment(p, levelComments.get(p));
                correct(sub, data, p);
                continue;
            }
            ValueSpec vs = e.getValue();
            Object v = vs.convert(data.get(p));
            // A value that fails its check is replaced by the default. Forge instead clamps an
            // out-of-range number to the nearest bound and, for a list, drops only the elements
            // that fail.
            data.set(p, v != null && vs.test(v) ? v : vs.getDefault());
            if (vs.getComment() != null) data.setComment(p, vs.getComment());
        }
    }

    /** Lower and upper bounds of a ranged number. */
    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        @Override
        public boolean test(Object o) {
            if (!clazz.isInstance(o)) return false;
            V v = clazz.cast(o);
            return v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }
    }

    /** What one value is: default, comment, translation key, range, validator, restart flag. */
    public static class ValueSpec {
        private final Object def;
        private final String comment;
        private final String translationKey;
        private final Range<?> range;
        private final boolean worldRestart;
        private final Predicate<Object> validator;

        ValueSpec(Object def, Predicate<Object> validator, BuilderContext ctx) {
            this.def = def;
            this.validator = validator;
            this.comment = ctx.comment;
            this.translationKey = ctx.translation;
            this.range = ctx.range;
            this.worldRestart = ctx.worldRestart;
        }

        public String getComment() {
            return comment;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() {
            return (Range<V>) range;
        }

        public boolean needsWorldRestart() {
            return worldRestart;
        }

        public Object getDefault() {
            return def;
        }

        public boolean test(Object value) {
            return validator.test(value);
        }

        /** A value as read from a file, turned into the type of the default where it can be. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        Object convert(Object v) {
            if (v instanceof Number n && !(v instanceof Double) && def instanceof Integer
                    && n.longValue() == n.intValue()) return n.intValue();
            if (v instanceof Number n && !(v instanceof Double) && def instanceof Long) return n.longValue();
            if (v instanceof Number n && def instanceof Double) return n.doubleValue();
            // The enum name must match the constant's case exactly here, while Forge's default
            // enum lookup ignores case.
            if (v instanceof String s && def instanceof Enum<?> e) {
                try {
                    return Enum.valueOf((Class) e.getDeclaringClass(), s);
                } catch (IllegalArgumentException ex) {
                    return null;
                }
            }
            return v;
        }
    }

    private static final class BuilderContext {
        String comment;
        String translation;
        Range<?> range;
        boolean worldRestart;
    }

    /** Builds a spec: comment/translation/worldRestart apply to the next value or pushed table. */
    public static class Builder {
        private final Config values = ordered();
        private final Config spec = ordered();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final Map<List<String>, String> levelTranslationKeys = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> built = new ArrayList<>();
        private BuilderContext context = new BuilderContext();

        public Builder comment(String comment) {
            context.comment = comment;
            return this;
        }

        public Builder translation(String key) {
            context.translation = key;
            return this;
        }

        public Builder worldRestart() {
            context.worldRestart = true;
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            List<String> p = List.copyOf(currentPath);
            if (context.comment != null) levelComments.put(p, context.comment);
            if (context.translation != null) levelTranslationKeys.put(p, context.translation);
            context = new BuilderContext();
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <T, C extends ConfigValue<T>> C add(String name, T def, Predicate<Object> validator,
                java.util.function.BiFunction<Builder, List<String>, C> make) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            spec.set(path, new ValueSpec(def, validator, context));
            context = new BuilderContext();
            C value = make.apply(this, path);
            values.set(path, value);
            built.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T def) {
            return define(name, def, o -> o != null && def.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(String name, T def, Predicate<Object> validator) {
            return add(name, def, validator, (b, p) -> new ConfigValue<>(p, def));
        }

        public BooleanValue define(String name, boolean def) {
            // Only a real Boolean passes here, while Forge also accepts the strings true and false
            // in any case.
            return add(name, def, o -> o instanceof Boolean, (b, p) -> new BooleanValue(p, def));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            context.range = new Range<>(Integer.class, min, max);
            Predicate<Object> r = context.range;
            return add(name, def, r, (b, p) -> new IntValue(p, def));
        }

        public LongValue defineInRange(String name, long def, long min, long max) {
            context.range = new Range<>(Long.class, min, max);
            Predicate<Object> r = context.range;
            return add(name, def, r, (b, p) -> new LongValue(p, def));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            context.range = new Range<>(Double.class, min, max);
            Predicate<Object> r = context.range;
            return add(name, def, r, (b, p) -> new DoubleValue(p, def));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V def) {
            return add(name, def, o -> def.getDeclaringClass().isInstance(o), (b, p) -> new EnumValue<>(p, def));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def,
                Predicate<Object> elementValidator) {
            return add(name, def, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator),
                    (b, p) -> new ConfigValue<>(p, def));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec s = new ForgeConfigSpec(values, spec, levelComments, levelTranslationKeys);
            for (ConfigValue<?> v : built) v.spec = s;
            return s;
        }
    }

    /** A handle on one value; reads and writes go to the loaded file data. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def) {
            this.path = List.copyOf(path);
            this.def = def;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return def;
        }

        public T get() {
            if (spec == null || spec.childConfig == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return spec.childConfig.get(path);
        }

        public void set(Object value) {
            spec.childConfig.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def) {
            super(path, def);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def) {
            super(path, def);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, Long def) {
            super(path, def);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double def) {
            super(path, def);
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(List<String> path, V def) {
            super(path, def);
        }
    }
}
