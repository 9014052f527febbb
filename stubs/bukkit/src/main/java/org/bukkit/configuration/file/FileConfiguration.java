// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values in nested maps: each dot of a path goes one section deeper. */
public abstract class FileConfiguration {
    protected Map<Object, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<>();
                section.put(keys[i], child);
            }
            section = (Map<Object, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        // No missing parent folders are created first, unlike Bukkit, whose save makes them, so
        // saving to a file in an absent folder fails here with an IOException.
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();
}
