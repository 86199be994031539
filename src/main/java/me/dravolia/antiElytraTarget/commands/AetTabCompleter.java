package me.dravolia.antiElytraTarget.commands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public final class AetTabCompleter implements TabCompleter {

    // Offers reload for the first argument when it starts with what was typed
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        boolean offer = args.length == 1 && "reload".startsWith(args[0].toLowerCase());
        return offer ? List.of("reload") : List.of();
    }

}
