// Stand-in for org.bukkit.scoreboard.NameTagVisibility.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
    HIDE_FOR_OWN_TEAM
}
