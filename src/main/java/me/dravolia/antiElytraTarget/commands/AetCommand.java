/*
 * Answers the plug-in's command: a missing first argument or anything but reload, in any letter
 * case, gets the usage message, a sender without aet.reload gets the no-permission message, and
 * otherwise the plug-in reloads and the sender is told so.
 */
package me.dravolia.antiElytraTarget.commands;

import me.dravolia.antiElytraTarget.AntiElytraTarget;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class AetCommand implements CommandExecutor {

    // Main plugin instance
    private final AntiElytraTarget plugin;

    public AetCommand(AntiElytraTarget plugin) {
        this.plugin = plugin;
    }

    // Handles /aet and /antielytratarget, whose only subcommand is reload
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(plugin.getMessageManager().get("usage"));
        } else if (!sender.hasPermission("aet.reload")) {
            sender.sendMessage(plugin.getMessageManager().get("no-permission"));
        } else {
            // Replies in the reloaded language
            plugin.reload();
            sender.sendMessage(plugin.getMessageManager().get("reloaded"));
        }
        // Returning true keeps the server from also sending the plugin.yml usage text.
        return true;
    }

}
