// Paper API stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    // Empty when the file is missing or empty
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            config.values = Objects.requireNonNullElse(new Yaml().load(reader), config.values);
        } catch (IOException e) {
            // Bukkit's loadConfiguration logs read errors and returns an empty configuration
            // instead of throwing.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public YamlConfigurationOptions options() { return options; }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), options.header.replaceAll("(?m)^", "# ") + "\n" + new Yaml().dump(values));
    }
}
