// Stand-in for NeoForge's ModConfigSpec, kept in a TOML file through night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads, corrects and rewrites the file on each call; NeoForge loads registered config files
     * through its own tracking, and mods do not call a method like this.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        boolean exists = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            if (exists) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                value.value = value.correct(config.get(value.path));
                config.set(value.path, value.value);
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private String comment;
        private Object defaultValue;
        private Object min;
        private Object max;
        private Object value;

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }

        private Object correct(Object raw) {
            if (defaultValue instanceof Boolean) {
                return raw instanceof Boolean ? raw : defaultValue;
            }
            if (!(raw instanceof Number number)) {
                return defaultValue;
            }
            double clamped = Math.max(((Number) min).doubleValue(), Math.min(((Number) max).doubleValue(), number.doubleValue()));
            return defaultValue instanceof Integer ? (Object) (int) clamped : (Object) clamped;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, min, max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, null, null);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Object min, Object max) {
            ConfigValue<?> config = value;
            config.path = new ArrayList<>(sections);
            config.path.add(name);
            config.comment = comment;
            config.defaultValue = defaultValue;
            config.value = defaultValue;
            config.min = min;
            config.max = max;
            values.add(value);
            comment = "";
            return value;
        }
    }
}
