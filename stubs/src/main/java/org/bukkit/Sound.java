// Stand-in for org.bukkit.Sound.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_USE
}
