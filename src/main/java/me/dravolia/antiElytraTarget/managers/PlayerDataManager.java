package me.dravolia.antiElytraTarget.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.dravolia.antiElytraTarget.AntiElytraTarget;
import me.dravolia.antiElytraTarget.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class PlayerDataManager implements Listener {

    // Main plugin instance and data map
    private final AntiElytraTarget plugin;
    /**
     * A concurrent map is used. The cleanup task runs on the main thread, as player lookups are
     * not safe off it.
     */
    private final Map<UUID, PlayerData> playerData = new ConcurrentHashMap<>();
    // Cleanup task
    private final BukkitTask cleanupTask;

    // Constructor - registers events and starts the cleanup task
    public PlayerDataManager(AntiElytraTarget plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        // Runs every 6000 ticks, about five minutes at 20 TPS, with the same first delay. It drops
        // entries for players who are no longer online.
        this.cleanupTask = new BukkitRunnable() {
            @Override
            public void run() {
                playerData.entrySet().removeIf(e -> {
                    Player p = Bukkit.getPlayer(e.getKey());
                    return p == null || !p.isOnline();
                });
            }
        }.runTaskTimer(plugin, 6000L, 6000L);
    }

    // Get or create data for a player
    public PlayerData getData(UUID id) {
        // Creates at most one entry per UUID, even when calls overlap.
        return playerData.computeIfAbsent(id, k -> new PlayerData());
    }

    // Remove data for a player
    public void removeData(UUID id) {
        playerData.remove(id);
    }

    // Clear all data (Used on plugin reload)
    public void clearAll() {
        playerData.clear();
    }

    // Get a player's data without creating a new entry if it does not exist
    public PlayerData getPlayerData(UUID id) {
        // Returns null when the player has no entry.
        return playerData.get(id);
    }

    // Event handler - when a player quits, their data is removed automatically
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Quitting removes the data at once, and the timer only catches entries left behind.
        playerData.remove(e.getPlayer().getUniqueId());
    }

    // Stops the cleanup task and clears all
    public void shutdown() {
        // Skips the cancel when the task is already cancelled.
        if (this.cleanupTask != null && !this.cleanupTask.isCancelled()) {
            this.cleanupTask.cancel();
        }
        this.clearAll();
    }

}
