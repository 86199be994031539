// Paper API stand-in
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> values;
    /**
     * Checks no required fields, unlike Bukkit.
     */
    public PluginDescriptionFile(InputStream stream) { values = new Yaml().load(stream); }
    public String getName() { return (String) values.get("name"); }
    public String getMain() { return (String) values.get("main"); }
    public String getVersion() { return String.valueOf(values.get("version")); }
    public Map<?, ?> getCommands() { return (Map<?, ?>) values.getOrDefault("commands", Map.of()); }
}
