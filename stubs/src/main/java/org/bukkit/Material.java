// Bukkit API stand-in.
package org.bukkit;

public enum Material { TOTEM_OF_UNDYING, STONE }
