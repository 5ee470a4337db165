/*
 * Bukkit event that carries the player who won. getHandlers and getHandlerList return the same
 * static handler list, which Bukkit's event system needs on every event class.
 */
package de.pelvatro.dbd.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerWinEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerWinEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
