// Paper API stand-in
package org.bukkit.configuration.file;

import java.util.*;

/**
 * Defaults are written into the values map, while Bukkit keeps them in a separate defaults
 * section.
 */
public abstract class FileConfiguration {
    // Nested maps for dotted keys
    protected Map<String, Object> values = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public boolean isSet(String path) { return get(path) != null; }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public int getInt(String path) { return number(path).intValue(); }
    public long getLong(String path) { return number(path).longValue(); }
    public double getDouble(String path) { return number(path).doubleValue(); }
    private Number number(String path) { return get(path) instanceof Number n ? n : 0; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    // Top-level keys only
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }
}
