/*
 * Handles /dbd for players. The lower-cased first argument selects creating, editing or deleting a
 * game, setting its points, joining, leaving, force starting or updating, and anything else shows
 * help. create and edit open a GameCreator per player, stored in creators with the game's name in
 * creatorsGameNames. The set subcommands and finish act on that creator, and finish drops both
 * entries once a game by that name exists.
 */
package de.pelvatro.dbd.commands;

import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.game.GameCreator;
import de.pelvatro.dbd.game.GameManager;
import de.pelvatro.dbd.game.GameState;
import de.pelvatro.dbd.main.AutoUpdate;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

    /**
     * A second create or edit by the same player replaces the open creator.
     */
    private HashMap<Player, GameCreator> creators = new HashMap<>();
    private HashMap<Player, String> creatorsGameNames = new HashMap<>();

    /**
     * Every branch returns true, so Bukkit never sends the command's usage text. Non-players, such
     * as the console, are turned away.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(DeadByDaylight.getPrefix() + "Only players can use this command.");
            return true;
        }
        Player p = (Player) sender;
        // No arguments give an empty sub, which leads to the help. Only sub is lower-cased, so
        // /dbd JOIN Arena joins Arena.
        String sub = args.length == 0 ? "" : args[0].toLowerCase();
        switch (sub) {
            case "create":
            case "edit":
            case "delete":
                if (args.length != 2) {
                    p.sendMessage(DeadByDaylight.getPrefix() + "Usage: §6/dbd " + sub + " NAME");
                } else if (DeadByDaylight.checkPermission(p, "dbd.create")) {
                    manageGame(p, sub, args[1]);
                }
                return true;
            case "setlobby":
            case "sethunter":
            case "setspawn":
            case "setgenerator":
            case "setjail":
            case "setdoor":
            case "finish":
                // No permission check here: creators are opened only by create and edit, which
                // need dbd.create.
                useCreator(p, sub, args);
                return true;
            case "join":
                Game game = args.length == 2 ? getGameManager().getGameByName(args[1]) : null;
                if (game == null) {
                    p.sendMessage(DeadByDaylight.getPrefix() + "§cGame does not exist! §7Usage: §6/dbd join NAME");
                } else {
                    game.join(p);
                }
                return true;
            case "leave":
                leave(p);
                return true;
            case "start":
                if (DeadByDaylight.checkPermission(p, "dbd.start")) {
                    forceStart(p);
                }
                return true;
            case "update":
                if (DeadByDaylight.checkPermission(p, "dbd.update")) {
                    AutoUpdate.update(p);
                }
                return true;
            default:
                sendHelp(p);
                return true;
        }
    }

    private GameManager getGameManager() {
        return DeadByDaylight.getInstance().getGameManager();
    }

    /**
     * create refuses an existing name; edit and delete refuse a missing one.
     */
    private void manageGame(Player p, String sub, String name) {
        GameManager gm = getGameManager();
        if (sub.equals("create")) {
            if (gm.getGameByName(name) != null) {
                p.sendMessage(DeadByDaylight.getPrefix() + "Game already exists. Change it with §6/dbd edit " + name);
                return;
            }
            openCreator(p, name, new GameCreator(p, name));
            return;
        }
        if (gm.getGameByName(name) == null) {
            p.sendMessage(DeadByDaylight.getPrefix() + "§cGame does not exist!");
            return;
        }
        if (sub.equals("edit")) {
            // The game is unloaded first, and the new creator starts from the setup the manager
            // holds for it.
            gm.unloadGame(name);
            openCreator(p, name, new GameCreator(p, name).setSetup(gm.getSetup(name)));
        } else {
            gm.deleteGame(name);
            p.sendMessage(DeadByDaylight.getPrefix() + "Game " + name + " was deleted.");
        }
    }

    private void openCreator(Player p, String name, GameCreator creator) {
        creators.put(p, creator);
        creatorsGameNames.put(p, name);
        p.sendMessage(DeadByDaylight.getPrefix() + "Set the points of " + name + " where you stand, then save with §6/dbd finish");
    }

    private void useCreator(Player p, String sub, String[] args) {
        GameCreator creator = creators.get(p);
        // setlobby, sethunter and finish take no number and ignore extra arguments.
        boolean numbered = !sub.equals("setlobby") && !sub.equals("sethunter") && !sub.equals("finish");
        // Reads as no creator, or a numbered subcommand without exactly one argument of 1 to 9
        // digits. Nine digits keep parseInt from overflowing, and 0 passes. /dbd setspawn 2 gives
        // id 2, while /dbd setspawn -1 gets the usage text.
        if (creator == null || numbered && (args.length != 2 || !args[1].matches("\\d{1,9}"))) {
            p.sendMessage(DeadByDaylight.getPrefix() + "Usage: §6/dbd create NAME§7, then §6/dbd " + sub + (numbered ? " NUMBER" : ""));
            return;
        }
        int id = numbered ? Integer.parseInt(args[1]) : 0;
        switch (sub) {
            case "setlobby":
                creator.setLobbyLocationToCreatorsLocation();
                break;
            case "sethunter":
                creator.setHunterSpawnToCreatorsLocation();
                break;
            case "setspawn":
                creator.setSurvivorSpawnToCreatorsLocation(id);
                break;
            case "setgenerator":
                creator.setGeneratorLocationToCreatorsLocation(id);
                break;
            case "setjail":
                creator.setJailLocationToCreatorsLocation(id);
                break;
            case "setdoor":
                creator.setDoorLocation(id);
                break;
            // Only finish gets here, since onCommand sends just the six set subcommands and
            // finish.
            default:
                creator.finish();
                // If the game still cannot be found after finish, the creator stays, so the player
                // can fix points and finish again.
                if (getGameManager().getGameByName(creatorsGameNames.get(p)) != null) {
                    creators.remove(p);
                    creatorsGameNames.remove(p);
                }
        }
    }

    /**
     * Survivors of a running game leave through onSurvivorLeavesGame. The hunter, and anyone in a
     * game that is not running, use plain leave.
     */
    private void leave(Player p) {
        Game game = getGameManager().getPlayersGame(p);
        if (game == null) {
            p.sendMessage(DeadByDaylight.getPrefix() + "You are not in a game.");
        } else if (game.isGameRunning() && p != game.getHunter().getPlayer()) {
            game.onSurvivorLeavesGame(p);
        } else {
            game.leave(p);
        }
    }

    /**
     * With a setup minimum of 2, a lone player in a WAITING game gets the
     * more_players_for_forcestart message instead.
     */
    private void forceStart(Player p) {
        Game game = getGameManager().getPlayersGame(p);
        if (game == null || game.getGameState() != GameState.WAITING) {
            p.sendMessage(DeadByDaylight.getPrefix() + "Join a waiting game first: §6/dbd join NAME");
        } else if (game.getPlayerSize() < game.getSetup().getMinPlayers()) {
            p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("more_players_for_forcestart"));
        } else {
            game.forceStart();
        }
    }

    /**
     * The ranges shown are not checked by useCreator, which takes any number of 1 to 9 digits.
     */
    private void sendHelp(Player p) {
        p.sendMessage(DeadByDaylight.getPrefix() + "Commands:");
        p.sendMessage("§6/dbd create NAME §7- create a game, then set its points:");
        p.sendMessage("§6/dbd setlobby§7, §6/dbd sethunter§7, §6/dbd setspawn 1-4§7, §6/dbd setgenerator 1-5 §7(on an ender chest)§7, "
                + "§6/dbd setjail 1-7§7, §6/dbd setdoor 1-3");
        p.sendMessage("§6/dbd finish §7- save and load the game");
        p.sendMessage("§6/dbd edit NAME §7- change a game, §6/dbd delete NAME §7- delete it");
        p.sendMessage("§6/dbd join NAME§7, §6/dbd leave§7, §6/dbd start §7- force start your game");
        p.sendMessage("§6/dbd update §7- install the newest version");
    }
}
