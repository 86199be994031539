/*
 * Bootstraps the plugin: on enable it writes the default config and message files, builds the
 * config, message, player-data and TPS managers, then registers the elytra listener and one
 * command executor under two names. The construction order matters because the listener caches the
 * managers in its constructor. Reload rereads config.yml, refreshes the cached settings and
 * messages, and wipes all stored player state. Disable cancels the data cleanup task.
 */
package me.dravolia.antiElytraTarget;

import me.dravolia.antiElytraTarget.commands.AetCommand;
import me.dravolia.antiElytraTarget.commands.AetTabCompleter;
import me.dravolia.antiElytraTarget.listeners.ElytraListener;
import me.dravolia.antiElytraTarget.managers.ConfigManager;
import me.dravolia.antiElytraTarget.managers.MessageManager;
import me.dravolia.antiElytraTarget.managers.PlayerDataManager;
import me.dravolia.antiElytraTarget.util.TpsMonitor;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

public final class AntiElytraTarget extends JavaPlugin {

    // Instance
    private static AntiElytraTarget instance;

    // Attributes
    private ConfigManager configManager;
    private MessageManager messageManager;
    private PlayerDataManager playerDataManager;
    private TpsMonitor tpsMonitor;
    private Metrics metrics;

    @Override
    public void onEnable() {
        // Save instance
        instance = this;

        // Load config
        saveDefaultConfig();
        // Passing false leaves message files that already exist on disk untouched, and both are
        // written before any manager is built.
        saveResource("messages_en.yml", false);
        saveResource("messages_tr.yml", false);

        // Init managers
        this.configManager = new ConfigManager(this);
        // ConfigManager has already read config.yml by this point; TpsMonitor reads its limits
        // through the plugin at call time, so it depends on getConfigManager returning this
        // instance.
        this.messageManager = new MessageManager(this);
        this.playerDataManager = new PlayerDataManager(this);
        this.tpsMonitor = new TpsMonitor(this);

        // Init metrics
        this.metrics = new Metrics(this, 32744);

        // Register Listeners
        getServer().getPluginManager().registerEvents(new ElytraListener(this), this);

        // Register Command
        AetCommand command = new AetCommand(this);
        // A single AetCommand instance serves both the full name and the aet alias, so the two
        // names share any state it holds.
        getCommand("antielytratarget").setExecutor(command);
        getCommand("antielytratarget").setTabCompleter(new AetTabCompleter());
        getCommand("aet").setExecutor(command);
        getCommand("aet").setTabCompleter(new AetTabCompleter());

        getLogger().info("AntiElytraTarget Enabled.");
    }

    @Override
    public void onDisable() {
        // Shutdown metrics
        if (this.metrics != null) {
            this.metrics.shutdown();
        }

        // Shutdown player data manager
        this.playerDataManager.shutdown();

        // Log action
        getLogger().info("AntiElytraTarget Disabled.");
    }

    // Reload logic
    public void reload() {
        // The file must be reread before configManager.reload, which copies values out of
        // getConfig(). Clearing data afterwards drops every violation count and switch time, so no
        // player keeps strikes across a reload.
        reloadConfig();
        configManager.reload();
        messageManager.reload();
        playerDataManager.clearAll();
    }

    // Getters
    public static AntiElytraTarget getInstance() {
        // Null until onEnable has run.
        return instance;
    }
    public ConfigManager getConfigManager() {
        return configManager;
    }
    public MessageManager getMessageManager() {
        return messageManager;
    }
    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }
    public TpsMonitor getTpsMonitor() {
        return tpsMonitor;
    }
    public Metrics getMetrics() {
        return metrics;
    }

}
