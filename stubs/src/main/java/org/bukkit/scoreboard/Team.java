// Stand-in for org.bukkit.scoreboard.Team.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/**
 * Settings are stored but have no getters, unlike Bukkit's Team.
 */
public class Team {

    private String prefix = "";
    private NameTagVisibility nameTagVisibility;
    private final Set<String> entries = new LinkedHashSet<>();

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setNameTagVisibility(NameTagVisibility visibility) {
        nameTagVisibility = visibility;
    }

    public void addPlayer(OfflinePlayer player) {
        entries.add(player.getName());
    }
}
