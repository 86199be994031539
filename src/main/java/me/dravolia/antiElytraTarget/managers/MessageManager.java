package me.dravolia.antiElytraTarget.managers;

import java.io.File;

import me.dravolia.antiElytraTarget.AntiElytraTarget;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class MessageManager {

    // Main plugin instance and loaded messages
    private final AntiElytraTarget plugin;
    private FileConfiguration messages;

    // Constructor - loads the messages on creation
    public MessageManager(AntiElytraTarget plugin) {
        this.plugin = plugin;
        reload();
    }

    // Reads messages_<language>.yml, or English when it is missing
    public void reload() {
        File file = new File(plugin.getDataFolder(), "messages_" + plugin.getConfigManager().getLanguage() + ".yml");
        this.messages = YamlConfiguration.loadConfiguration(file.exists() ? file : new File(plugin.getDataFolder(), "messages_en.yml"));
    }

    // Returns the message, each placeholder replaced with the value after it
    public String get(String key, String... replacements) {
        String message = messages.getString(key);
        for (int i = 0; i < replacements.length; i += 2) {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        return message;
    }

}
