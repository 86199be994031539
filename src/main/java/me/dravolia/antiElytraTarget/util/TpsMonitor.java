package me.dravolia.antiElytraTarget.util;

import me.dravolia.antiElytraTarget.AntiElytraTarget;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class TpsMonitor {

    // Main plugin instance
    private final AntiElytraTarget plugin;

    // Constructor - stores plugin reference
    public TpsMonitor(AntiElytraTarget plugin) {
        this.plugin = plugin;
    }

    // Returns the current server TPS
    public double getCurrentTps() {
        // Index 0 is the one-minute average.
        return Bukkit.getServer().getTPS()[0];
    }

    // True if current TPS is equal or higher than the minimum TPS
    public boolean isTpsOk() {
        // With min-tps 18 and a TPS of 17.5 this returns false, and the hotbar check is skipped.
        return getCurrentTps() >= plugin.getConfigManager().getMinTps();
    }

    // True if the player ping is equal or lower than the maximum ping
    public boolean isPingOk(Player player) {
        // A player exactly at max-ping still passes.
        return player.getPing() <= plugin.getConfigManager().getMaxPing();
    }

}
