// Paper API stand-in
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
    UUID getUniqueId();
    boolean isOnline();
    boolean isGliding();
    int getPing();
    PlayerInventory getInventory();
}
