/*
 * Watches hotbar switches and attacks by players gliding with an elytra. A switch first passes the
 * TPS, ping, bypass, gliding and elytra gates, then updates the player's PlayerData from
 * PlayerDataManager, counting a violation when two switches land within one millisecond. Counts
 * warn the player at the threshold, alert staff, and trigger a console ban command at the maximum.
 * Separately, hits on players by a gliding elytra wearer holding a firework rocket in the off hand
 * are cancelled.
 */
package me.dravolia.antiElytraTarget.listeners;

import me.dravolia.antiElytraTarget.AntiElytraTarget;
import me.dravolia.antiElytraTarget.data.PlayerData;
import me.dravolia.antiElytraTarget.managers.ConfigManager;
import me.dravolia.antiElytraTarget.managers.MessageManager;
import me.dravolia.antiElytraTarget.managers.PlayerDataManager;
import me.dravolia.antiElytraTarget.util.TpsMonitor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public final class ElytraListener implements Listener {

    // Main plugin instance and managers for config, messages, data and TPS monitoring
    private final AntiElytraTarget plugin;
    private final ConfigManager config;
    private final MessageManager msg;
    private final PlayerDataManager dataManager;
    private final TpsMonitor tpsMonitor;

    // Constructor - initializes the references
    public ElytraListener(AntiElytraTarget plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfigManager();
        this.msg = plugin.getMessageManager();
        this.dataManager = plugin.getPlayerDataManager();
        this.tpsMonitor = plugin.getTpsMonitor();
    }

    // Event Listener - called whenever a player switches their hotbar slot
    @EventHandler
    public void onHotbarSwitch(PlayerItemHeldEvent e) {
        Player p = e.getPlayer();

        // If TPS is too low, skip the check
        if (!tpsMonitor.isTpsOk()) {
            return;
        }

        // If player has very high ping, skip the check
        if (!tpsMonitor.isPingOk(p)) {
            return;
        }

        // Bypass check for players with bypass permission
        if (p.hasPermission("aet.bypass")) {
            return;
        }

        // Player is only suspicious if they are gliding
        if (!p.isGliding()) {
            return;
        }

        // Player must be wearing an Elytra
        ItemStack chest = p.getInventory().getChestplate();
        if (chest == null || chest.getType() != Material.ELYTRA) {
            return;
        }

        PlayerData d = dataManager.getData(p.getUniqueId());
        long now = System.currentTimeMillis();

        // Reset violations if last switch was long ago
        if (now - d.getLastSwitch() > config.getResetMillis()) {
            d.reset();
        }

        // Detection
        if (d.getLastSwitch() != 0 && now - d.getLastSwitch() <= 1) {
            d.incrementViolations();
            int v = d.getViolations();

            if (v == config.getWarnThreshold()) {
                warn(p, v);
            }

            if (v >= config.getMaxViolations()) {
                ban(p);
                return;
            }

            // Alert
            alert(p, v);
        }

        // The time is stored after detection so that the comparison above used the previous switch
        // time.
        d.setLastSwitch(now);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        // Hits already cancelled by another handler are left alone, and no TPS or ping gate
        // applies to this check.
        if (e.isCancelled()) {
            return;
        }

        if (!(e.getDamager() instanceof Player attacker)) {
            return;
        }

        if (attacker.hasPermission("aet.bypass")) {
            return;
        }

        if (!attacker.isGliding()) {
            return;
        }

        ItemStack chest = attacker.getInventory().getChestplate();
        if (chest == null || chest.getType() != Material.ELYTRA) {
            return;
        }

        ItemStack offHand = attacker.getInventory().getItemInOffHand();
        if (offHand.getType() != Material.FIREWORK_ROCKET) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) {
            return;
        }

        // Only player targets are protected; mobs can still be hit in this state.
        e.setCancelled(true);
        attacker.sendMessage(msg.get("attack-blocked-firework"));
    }

    private void warn(Player p, int v) {
        p.sendMessage(msg.get("warning", "%count%", String.valueOf(v), "%max%", String.valueOf(config.getMaxViolations())));
    }

    private void ban(Player p) {
        // %player% is substituted before %reason%, and the command runs as the console, so it
        // needs no player permission.
        String cmd = config.getBanCommand().replace("%player%", p.getName()).replace("%reason%", config.getBanReason());
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
    }

    private void alert(Player p, int v) {
        // The message is built once and then sent to each online player holding aet.alert.
        String message = msg.get("staff-warning", "%player%", p.getName(), "%count%", String.valueOf(v), "%max%", String.valueOf(config.getMaxViolations()));
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission("aet.alert")) {
                player.sendMessage(message);
            }
        }
    }

}
