// Paper API stand-in
package org.bukkit;

public enum Material { AIR, ELYTRA, FIREWORK_ROCKET }
