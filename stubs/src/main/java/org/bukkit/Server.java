// Stand-in for a Minecraft (Bukkit/Spigot) server: one world, the online players, the plug-ins found in
// plugins/, the scheduler, the services and the commands. Not the real server; standin.Main is its console.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    private final World world = new World("world");
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean stopping, reloading;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server() {
        Bukkit.setServer(this);
    }

    /** Prints a line as the console shows it, colour codes left out. */
    public synchronized void print(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    public String getVersion() {
        // Fixed string here; a real server reports its own build and Minecraft version.
        return "git-StandIn (MC: 1.16.5)";
    }

    /**
     * Only the one world created above exists, so any other name gives null.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    /**
     * Only a whole name matches here, ignoring case; CraftBukkit also accepts a name prefix and
     * returns the closest match.
     */
    public Player getPlayer(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // reload is caught before plug-in commands and runs reload() below. Other server commands,
        // such as help, are unknown here, unlike on a real server.
        if (words[0].equalsIgnoreCase("reload")) {
            reload();
            return true;
        }
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** The server's own reload: every plug-in is disabled, then enabled again. Nothing while stopping or reloading. */
    public void reload() {
        if (stopping || reloading) {
            return;
        }
        reloading = true;
        print("Reloading plugins...");
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        for (Plugin p : plugins) {
            pluginManager.disablePlugin(p);
        }
        for (Plugin p : plugins) {
            pluginManager.enablePlugin(p);
        }
        reloading = false;
    }

    /** A player logs in at world 0 64 0; returns null when the login was refused. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op, new Location(world, 0, 64, 0));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[" + name + " refused] " + login.getKickMessage());
            return null;
        }
        players.add(player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            print(join.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        if (players.contains(player)) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(player);
            print(player.getName() + " left the game");
        }
    }

    /** Disables the plug-ins; the server ends. */
    public void stop() {
        stopping = true;
        for (Plugin p : new ArrayList<>(pluginManager.getPlugins())) {
            pluginManager.disablePlugin(p);
        }
    }
}
