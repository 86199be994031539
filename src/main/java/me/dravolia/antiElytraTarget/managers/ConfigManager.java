package me.dravolia.antiElytraTarget.managers;

import me.dravolia.antiElytraTarget.AntiElytraTarget;

import org.bukkit.configuration.file.FileConfiguration;

public final class ConfigManager {

    // Main plugin instance
    private final AntiElytraTarget plugin;

    // Configuration values stored in memory
    private int maxViolations;
    private int warnThreshold;
    private long resetMillis;
    private String banCommand, banReason;
    private double minTps;
    private int maxPing;
    private String language;

    // Constructor - loads the configuration on creation
    public ConfigManager(AntiElytraTarget plugin) {
        this.plugin = plugin;
        // Loading in the constructor makes the getters valid as soon as the object exists.
        reload();
    }

    // This method reads the config.yml and loads all the settings
    public void reload() {
        // This reads the in-memory config, so the caller must run reloadConfig first to see file
        // changes.
        FileConfiguration config = plugin.getConfig();

        // Read all the values from config and save them in memory
        this.maxViolations = config.getInt("settings.max-violations");
        this.warnThreshold = config.getInt("settings.warning-threshold");
        // Seconds become milliseconds, so 30 becomes 30000.
        this.resetMillis = config.getLong("settings.reset-seconds") * 1000;
        this.banCommand = config.getString("settings.ban-command");
        this.banReason = config.getString("settings.ban-reason");
        this.minTps = config.getDouble("settings.min-tps");
        this.maxPing = config.getInt("settings.max-ping");
        // Stored in lower case so values that differ only in case compare equal.
        this.language = config.getString("settings.language").toLowerCase();
    }

    // These methods give other classes access to the config values
    public int getMaxViolations()               { return maxViolations; }
    public int getWarnThreshold()               { return warnThreshold; }
    public long getResetMillis()                { return resetMillis; }
    public String getBanCommand()               { return banCommand; }
    public String getBanReason()                { return banReason; }
    public double getMinTps()                   { return minTps; }
    public int getMaxPing()                     { return maxPing; }
    public String getLanguage()                 { return language; }

}
