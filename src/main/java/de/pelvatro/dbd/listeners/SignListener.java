/*
 * Turns "[dbd]" signs into join signs for an existing game and lets right-clicks on them join that
 * game.
 */
package de.pelvatro.dbd.listeners;

import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.signs.JoinSignManager;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

    @EventHandler
    public void onSignPlace(SignChangeEvent event) {
        if (!"[dbd]".equalsIgnoreCase(event.getLine(0)))
            return;

        if (event.getLine(1).isEmpty())
            return;

        Player p = event.getPlayer();

        if (!DeadByDaylight.checkPermission(p, "dbd.create"))
            return;

        Sign sign = (Sign) event.getBlock().getState();
        // The header is rewritten before the name is checked. An unknown game name breaks the
        // sign, so nothing is saved.
        event.setLine(0, "§7[§cDeadByDaylight§7]");

        if (!gameExists(event.getLine(1))) {
            event.getBlock().breakNaturally(null);
            p.sendMessage(DeadByDaylight.getPrefix() + "§cGame does not exist!");
            return;
        } else {
            // The game name is stored with the "§6" colour prefix.
            event.setLine(1, "§6" + event.getLine(1));
        }
        JoinSignManager sm = DeadByDaylight.getInstance().getJoinSignManager();
        sm.saveSign(event.getBlock().getLocation());
    }

    @EventHandler
    public void onSignClick(PlayerInteractEvent event) {
        Player p = event.getPlayer();

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        if (!(event.getClickedBlock().getState() instanceof Sign))
            return;

        JoinSignManager sm = DeadByDaylight.getInstance().getJoinSignManager();
        Sign sign = (Sign) event.getClickedBlock().getState();

        // A sign with the plugin header and an empty fourth line is treated as newly placed. The
        // click refreshes it and reports it as created instead of joining.
        if (sign.getLine(3).isEmpty() && "§7[§cDeadByDaylight§7]".equals(sign.getLine(0))) {
            sm.updateSign(sign.getLocation());
            p.sendMessage(DeadByDaylight.getPrefix() + "Sign created!");
            return;
        }
        // Any other sign is resolved to a game by its location. After the join, the sign is
        // refreshed.
        Game game = sm.getGameByLocation(event.getClickedBlock().getLocation());
        if (game == null)
            return;
        game.join(p);
        sm.updateSign(event.getClickedBlock().getLocation());
    }

    private boolean gameExists(String name) {
        if (getGameByName(name) != null)
            return true;
        return false;
    }

    private Game getGameByName(String name) {
        return DeadByDaylight.getInstance().getGameManager().getGameByName(name);
    }

}
