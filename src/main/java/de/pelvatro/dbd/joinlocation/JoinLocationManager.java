/*
 * Remembers one location per player and later teleports that player back to it, dropping the entry
 * once it has been used.
 */
package de.pelvatro.dbd.joinlocation;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class JoinLocationManager {

    private HashMap<Player, Location> playersLocation = new HashMap<>();

    public JoinLocationManager() {

    }

    public void savePlayersLocation(Player p) {
        // Only the first save counts: while an entry exists, later calls keep the earlier location
        // until teleportPlayerBack consumes it.
        if (!playersLocation.containsKey(p))
            playersLocation.put(p, p.getLocation());
    }

    public void teleportPlayerBack(Player p) {
        if (!playersLocation.containsKey(p))
            return;
        Location loc = playersLocation.get(p);
        if (loc == null)
            return;
        p.teleport(loc);
        deletePlayersLocation(p);
    }

    private void deletePlayersLocation(Player p) {
        if (playersLocation.containsKey(p))
            playersLocation.remove(p);
    }

}
