/*
 * Applies the game rules to Bukkit player events. It looks up each player's game through the
 * GameManager and acts according to its GameState. In bungee mode it also gates logins and joins
 * to the single bungee game and writes its state into the server-list entry. During a game it
 * blocks item drops, generator-inventory clicks, most damage and non-/dbd commands. It routes
 * clicks, hits and sneaks to the game's hunter, survivor, perk and character logic. Quit, kick and
 * death are folded into leaving or dying in the game.
 */
package de.pelvatro.dbd.listeners;

import de.pelvatro.dbd.api.PlayerLostEvent;
import de.pelvatro.dbd.api.PlayerWinEvent;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.game.GameManager;
import de.pelvatro.dbd.game.GameState;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.perks.PerkManager;
import de.pelvatro.dbd.sql.SQLManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    /**
     * Captured when the listener is constructed, so the game manager must already exist at
     * registration time.
     */
    private GameManager gm = DeadByDaylight.getInstance().getGameManager();

    @EventHandler
    public void onPlayerAuth(PlayerLoginEvent event) {
        Player p = event.getPlayer();
        if (!isBungee())
            return;
        Game game = gm.getBungeeGame();
        if (game == null) {
            // Without a configured bungee game, the player is only messaged and the login result
            // is left unchanged.
            p.sendMessage(DeadByDaylight.getPrefix() + "Please setup a game if you want to use bungee.");
            return;
        }
        if (game.isFull()) {
            event.disallow(PlayerLoginEvent.Result.KICK_FULL, "Game is full");
            return;
        }
        if (game.getGameState() == GameState.STOPPED) {
            event.disallow(PlayerLoginEvent.Result.KICK_FULL, "Game is full");
            return;
        }
        if (game.getGameState() == GameState.RUNNING) {
            event.disallow(PlayerLoginEvent.Result.KICK_FULL, "Game is running");
            return;
        }
        event.allow();
    }

    @EventHandler
    public void onServerPing(ServerListPingEvent event) {
        if (isBungee()) {
            Game game = gm.getBungeeGame();
            if (game == null)
                return;

            // Max players come from the game setup, while the MOTD shows the player count against
            // the fixed text "/5".
            event.setMaxPlayers(game.getSetup().getMaxPlayers());
            if (game.getGameState() == GameState.WAITING) {
                event.setMotd("§cWaiting §6[" + game.players.size() + "/5]");
            } else if (game.getGameState() == GameState.RUNNING) {
                event.setMotd("§cRunning... §6[" + game.players.size() + "/5]");
            } else if (game.getGameState() == GameState.STOPPED) {
                event.setMotd("§cStopped.");
            } else {
                event.setMotd("§cError");
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (event.getPlayer().isOp() && !DeadByDaylight.getInstance().isLatestVersion()) {
            event.getPlayer().sendMessage(DeadByDaylight.getPrefix() + "New version available! §6/dbd update");
            event.getPlayer().sendMessage(DeadByDaylight.getPrefix() + "Or enable §6auto_update §7in config");
        }
        if (isBungee()) {
            SQLManager sql = DeadByDaylight.getInstance().getSqlManager();
            if (!sql.playerExists(event.getPlayer().getUniqueId().toString()))
                sql.createPlayer(event.getPlayer().getUniqueId().toString(), "Steve");
            Game game = gm.getBungeeGame();
            if (game == null)
                return;
            game.join(event.getPlayer());
            event.setJoinMessage(null);
        }
    }

    private boolean isBungee() {
        return DeadByDaylight.getInstance().getConfig().getBoolean("is_bungee");
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        // A kick whose reason is exactly this text is cancelled while the player is in a game.
        // Every other kick is handled like quitting.
        if (event.getReason().equals("Flying is not enabled on this server") && gm.getPlayersGame(event.getPlayer()) != null) {
            event.setCancelled(true);
            return;
        }
        onPlayerLeave(event.getPlayer());
    }

    /**
     * In a running game, health is reset to 20. Survivors go through onSurvivorLeavesGame and the
     * hunter through leave. In a waiting game the player simply leaves. Other states change
     * nothing.
     */
    private void onPlayerLeave(Player p) {
        Game game = DeadByDaylight.getInstance().getGameManager().getPlayersGame(p);
        if (game == null)
            return;
        if (game.getGameState() == GameState.RUNNING) {
            p.setHealth(20);
            if (p != game.getHunter().getPlayer())
                game.onSurvivorLeavesGame(p);
            else
                game.leave(p);
        } else if (game.getGameState() == GameState.WAITING) {
            game.leave(p);
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        onPlayerLeave(event.getPlayer());
    }

    @EventHandler
    public void onWin(PlayerWinEvent event) {
        // Only logs the outcome to the console.
        System.out.println("Player won: " + event.getPlayer().getName());
    }

    @EventHandler
    public void onLost(PlayerLostEvent event) {
        System.out.println("Player lost: " + event.getPlayer().getName());
    }

    @EventHandler
    public void onClickPlayer(PlayerInteractAtEntityEvent event) {
        Player p = event.getPlayer();
        if (!(event.getRightClicked() instanceof Player))
            return;
        Player clicked = (Player) event.getRightClicked();
        Game clickedGame = gm.getPlayersGame(clicked);
        Game game = gm.getPlayersGame(p);
        if (game == null || !game.isGameRunning()) {
            return;
        }
        if (clickedGame == null || clickedGame != game) {
            return;
        }
        Survivor survivor = game.getSurvivorByPlayer(p);
        Survivor clickedSurvivor = game.getSurvivorByPlayer(clicked);
        if (clickedSurvivor == null || survivor == null)
            return;
        if (clickedSurvivor.currentJail != null) {
            clickedSurvivor.trySafeFromJail(survivor);
            return;
        }
        if (clickedSurvivor.isCrawling()) {
            clickedSurvivor.trySafeFromCrawling(survivor);
            return;
        }
        survivor.sendMessage(LanguageManager.getMessage("on_click_player", clickedSurvivor.getPlayer().getName()));
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        if (!(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK
                || event.getAction() == Action.LEFT_CLICK_AIR))
            return;
        Game game = gm.getPlayersGame(p);
        if (game == null) {
            return;
        } else {
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // In a running game, a chest right-click is always cancelled. The hunter gets
                // nothing, while survivors are routed to the perk chest manager instead of the
                // real chest.
                if (event.getClickedBlock().getType() == XMaterial.CHEST.parseMaterial()) {
                    if (game.isGameRunning()) {
                        event.setCancelled(true);
                        if (game.getHunter().getPlayer() == p)
                            return;
                        game.gamePerkChestManager.openChest(p, event.getClickedBlock().getLocation());
                        p.closeInventory();
                        return;
                    }
                }
            }
        }
        if (game.isGameRunning()) {
            // A player riding the hunter struggles on each click.
            if (p.equals(game.getHunter().getPlayer().getPassenger()) && game.isGameRunning()) {
                game.getHunter().struggle();
            }
        }
        ItemStack item = event.getPlayer().getInventory().getItemInHand();
        PerkManager perkManager = DeadByDaylight.getInstance().getPerkManager();
        // This guard also keeps getItemDisplayName below from returning null, so the equals calls
        // there are reached with a real name.
        if (!hasDisplayName(item))
            return;
        if (game.getGameState() == GameState.RUNNING) {
            // The loop does not break, so every character entry belonging to the player uses the
            // skill. The perk is also tried once per match.
            for (de.pelvatro.dbd.characters.Character c : game.gamePlayerManager.characters) {
                if (c.getPlayer() == p) {
                    event.setCancelled(true);
                    c.useSkill(item.getItemMeta().getDisplayName());
                    perkManager.tryUse(p, item.getItemMeta().getDisplayName());
                }
            }
        } else if (game.getGameState() == GameState.WAITING) {
            event.setCancelled(true);
            String itemName = getItemDisplayName(item);
            if (itemName.equals("§cLeave")) {
                game.leave(p);
            } else if (itemName.equals("§6Change Characters")) {
                DeadByDaylight.getInstance().getCharacterGUI().openInventory(p);
            }
        }
    }

    /**
     * Returns null for a missing item or meta, and for a null or empty display name; otherwise
     * returns the name.
     */
    private String getItemDisplayName(ItemStack item) {
        if (item == null || item.getItemMeta() == null)
            return null;
        if (item.getItemMeta().getDisplayName() == null)
            return null;
        if (item.getItemMeta().getDisplayName().isEmpty())
            return null;
        return item.getItemMeta().getDisplayName();
    }

    /**
     * Same checks as getItemDisplayName, returned as a boolean.
     */
    private boolean hasDisplayName(ItemStack item) {
        if (item == null)
            return false;
        if (item.getItemMeta() == null)
            return false;
        if (item.getItemMeta().getDisplayName() == null)
            return false;
        if (item.getItemMeta().getDisplayName().isEmpty())
            return false;
        return true;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        Game game = gm.getPlayersGame(p);
        if (game != null) {
            // A death in a running game is reset to full health and handed to the game as a die
            // call, and the death message is removed. A death in the lobby makes the player leave.
            if (game.getGameState() == GameState.RUNNING) {
                p.setHealth(20);
                game.die(p);
                event.setDeathMessage(null);
            } else if (game.getGameState() == GameState.WAITING) {
                game.leave(p);
            }
        }
    }

    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent event) {
        Player p = event.getPlayer();
        Game game = gm.getPlayersGame(p);
        if (game != null) {
            // Drops are blocked while the game is running or waiting; other states allow them.
            if (game.isGameRunning() || game.getGameState() == GameState.WAITING) {
                event.setCancelled(true);
                p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("you_cant_drop"));
            }
        }
    }

    @EventHandler
    public void onInventoryInteract(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        Game game = gm.getPlayersGame(p);

        // Clicks in the generator screen are cancelled so its pane items stay in place.
        if (event.getView().getTitle().equals("§8Generator") && game != null && game.isGameRunning()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerTakeDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getEntity();
        // For any player in a game, whatever its state, projectile, melee and fire damage are set
        // to zero. Other causes keep their damage.
        if ((event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE
                || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK
                || event.getCause() == EntityDamageEvent.DamageCause.FIRE) && gm.getPlayersGame(p) != null) {
            event.setDamage(0);
        }
    }

    @EventHandler
    public void onCommandProcess(PlayerCommandPreprocessEvent event) {
        Player p = event.getPlayer();
        Game game = gm.getPlayersGame(p);
        if (game != null) {
            // The whole message is lowercased and searched anywhere for "/dbd". Example: "/DBD
            // leave" passes, while "/spawn" is blocked unless the player is op.
            if (!event.getMessage().toLowerCase().contains("/dbd")) {
                if (!p.isOp()) {
                    event.setCancelled(true);
                    p.sendMessage(DeadByDaylight.getPrefix() + "This command is blocked.");
                }
            }
        }
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        Player p = event.getPlayer();
        Game game = gm.getPlayersGame(p);
        if (game != null && game.isGameRunning()) {
            // Only the start of a hunter's sneak counts, and only while the hunter is carrying
            // someone.
            if (game.getHunter().getPlayer() == p && event.isSneaking()) {
                if (game.getHunter().currentPassenger != null) {
                    game.getHunter().togglePassengerVisible();
                }
            }
        }
    }

    @EventHandler
    public void onPlayerHitPlayer(EntityDamageByEntityEvent event) {
        // Player-vs-player hits only count inside the same running game.
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player))
            return;
        Player player = (Player) event.getEntity();
        Player damager = (Player) event.getDamager();

        Game playersGame = gm.getPlayersGame(player);
        Game damagersGame = gm.getPlayersGame(damager);

        if (playersGame == null || damagersGame == null)
            return;

        if (playersGame != damagersGame)
            return;

        if (!playersGame.isGameRunning() || !damagersGame.isGameRunning())
            return;

        // A hunter hit that tryHitSurvivor accepts goes through with zero damage; a rejected one
        // is cancelled. Hits by any non-hunter are always cancelled.
        if (playersGame.getHunter().getPlayer() == damager) {
            Survivor survivor = playersGame.getSurvivorByPlayer(player);
            if (playersGame.getHunter().tryHitSurvivor(survivor)) {
                event.setDamage(0);
            } else {
                event.setCancelled(true);
            }
        } else {
            event.setCancelled(true);
        }
    }

}
