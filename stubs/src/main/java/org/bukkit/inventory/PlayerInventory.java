// Paper API stand-in
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getChestplate();
    ItemStack getItemInOffHand();
}
