// The console of the stand-in Minecraft server: loads and enables the plug-ins in ./plugins, then acts out
// one line of standard input at a time, as the players and the console would.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class Main {

    static final String USAGE = String.join("\n", "Console lines:",
            "  join NAME [op] | quit NAME | block X Y Z MATERIAL | look X Y Z | ping | console TEXT | wait TICKS | stop",
            "  NAME /TEXT | NAME tp X Y Z | NAME sign X Y Z L1|L2|L3|L4 | NAME right [X Y Z] | NAME left",
            "  NAME hold SLOT | NAME click SLOT | NAME close | NAME hit OTHER | NAME touch OTHER | NAME sneak",
            "  NAME drop | NAME damage N [CAUSE] | NAME kick REASON | NAME money N | NAME show");

    private final Server server;
    private final World world;
    private final Economy economy = new MemoryEconomy();
    private boolean stopped;

    /** Starts a server in root: registers the economy, loads and enables root/plugins/*.jar. */
    public Main(File root) {
        server = new Server();
        world = server.getWorld("world");
        server.getServicesManager().register(Economy.class, economy);
        server.getPluginManager().loadPlugins(new File(root, "plugins"));
        for (Plugin p : server.getPluginManager().getPlugins()) {
            server.getPluginManager().enablePlugin(p);
        }
        server.print("Done! Type console lines; the end of input stops the server.");
    }

    public static void main(String[] args) throws IOException {
        Main console = new Main(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.line(line)) {
            // one line at a time
        }
        if (line == null) {
            console.line("stop");
        }
    }

    /** Acts out one console line; false once the server stopped. */
    public boolean line(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (!fits(w) || !act(line.trim(), w)) {
                server.print(USAGE);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print(USAGE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return !stopped;
    }

    /** Whether the line has as many words as its action takes. */
    private static boolean fits(String[] w) {
        int n = w.length;
        switch (w[0]) {
            case "join":
                return n == 2 || n == 3 && w[2].equals("op");
            case "ping":
            case "stop":
                return n == 1;
            case "quit":
            case "wait":
                return n == 2;
            case "console":
                return n >= 2;
            case "look":
                return n == 4;
            case "block":
                return n == 5;
            default:
                break;
        }
        if (n < 2 || w[1].startsWith("/")) {
            return n >= 2;
        }
        switch (w[1]) {
            case "left":
            case "close":
            case "sneak":
            case "drop":
            case "show":
                return n == 2;
            case "hold":
            case "click":
            case "hit":
            case "touch":
            case "money":
                return n == 3;
            case "damage":
                return n == 3 || n == 4;
            case "right":
                return n == 2 || n == 5;
            case "tp":
                return n == 5;
            case "kick":
                return n >= 3;
            case "sign":
                return n >= 6;
            default:
                return false;
        }
    }

    private Location at(String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private boolean act(String line, String[] w) throws InterruptedException {
        switch (w[0]) {
            case "join":
                // A name that is already online is refused, where a real server kicks the older
                // connection instead.
                if (server.getPlayer(w[1]) != null) {
                    return false;
                }
                server.join(w[1], w.length == 3);
                return true;
            case "quit":
                server.quit(player(w[1]));
                return true;
            case "block":
                Location loc = at(w, 1);
                loc.getBlock().setType(Material.valueOf(w[4].toUpperCase()));
                return true;
            case "look":
                look(at(w, 1));
                return true;
            case "ping":
                // Every ping starts from this fixed motd and limit of 20, where a real server
                // takes them from its settings.
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", 20);
                server.getPluginManager().callEvent(ping);
                server.print("[ping] " + ping.getMotd() + " | max players " + ping.getMaxPlayers());
                return true;
            case "console":
                server.dispatchCommand(server.getConsoleSender(), line.substring(8));
                return true;
            case "wait":
                // The ticks run back to back, not twenty a second as on a real server.
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    server.getScheduler().tick();
                }
                server.getScheduler().awaitAsyncTasks();
                return true;
            case "stop":
                server.stop();
                stopped = true;
                return true;
            default:
                return act(player(w[0]), line.substring(w[0].length()).trim(), w);
        }
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private boolean act(Player p, String rest, String[] w) {
        if (rest.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, rest);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                server.dispatchCommand(p, rest.substring(1));
            }
            return true;
        }
        switch (w[1]) {
            case "tp":
                p.teleport(at(w, 2));
                return true;
            case "sign":
                sign(p, at(w, 2).getBlock(), rest.split(" +", 5)[4]);
                return true;
            case "right":
                Block block = w.length == 5 ? at(w, 2).getBlock() : null;
                call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
                return true;
            case "left":
                call(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null));
                return true;
            case "hold":
                int slot = Integer.parseInt(w[2]);
                if (slot < 0 || slot > 8) {
                    return false;
                }
                p.getInventory().setHeldItemSlot(slot);
                return true;
            case "click":
                if (p.getOpenInventory() == null) {
                    p.sendMessage("(no inventory open)");
                    return true;
                }
                int clicked = Integer.parseInt(w[2]);
                if (clicked < 0 || clicked >= p.getOpenInventory().getTopInventory().getSize()) {
                    return false;
                }
                call(new InventoryClickEvent(p.getOpenInventory(), clicked));
                return true;
            case "close":
                p.closeInventory();
                return true;
            case "hit":
                Player other = player(w[2]);
                // Every hit deals 1 damage whatever is held, where a real attack depends on the
                // weapon.
                other.hurt(new EntityDamageByEntityEvent(p, other, DamageCause.ENTITY_ATTACK, 1));
                return true;
            case "touch":
                call(new PlayerInteractAtEntityEvent(p, player(w[2])));
                return true;
            case "sneak":
                // This always reports the player starting to sneak; on a real server, letting go
                // of sneak fires the event again with false.
                call(new PlayerToggleSneakEvent(p, true));
                return true;
            case "drop":
                PlayerDropItemEvent drop = new PlayerDropItemEvent(p);
                call(drop);
                if (!drop.isCancelled()) {
                    // The whole held slot is emptied, where a real player's drop key throws one
                    // item, or the whole stack with the control key.
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
                }
                return true;
            case "damage":
                DamageCause cause = w.length > 3 ? DamageCause.valueOf(w[3].toUpperCase()) : DamageCause.CUSTOM;
                p.hurt(new EntityDamageEvent(p, cause, Double.parseDouble(w[2])));
                return true;
            case "kick":
                p.kickPlayer(rest.substring(4).trim());
                return true;
            case "money":
                economy.depositPlayer(p, Double.parseDouble(w[2]));
                return true;
            case "show":
                show(p);
                return true;
            default:
                return false;
        }
    }

    private void call(org.bukkit.event.Event event) {
        server.getPluginManager().callEvent(event);
    }

    private void sign(Player p, Block block, String text) {
        block.setType(Material.OAK_SIGN);
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        SignChangeEvent event = new SignChangeEvent(block, p, lines);
        call(event);
        if (!event.isCancelled() && block.isSign()) {
            Sign sign = (Sign) block.getState();
            for (int i = 0; i < 4; i++) {
                sign.setLine(i, event.getLine(i));
            }
            sign.update();
        }
    }

    private void look(Location loc) {
        Block block = loc.getBlock();
        server.print("[look] " + block.getType());
        if (block.getState() instanceof Sign) {
            Sign s = (Sign) block.getState();
            server.print("[look] sign: " + s.getLine(0) + " | " + s.getLine(1) + " | " + s.getLine(2) + " | " + s.getLine(3));
        }
        for (Entity e : world.getEntities()) {
            if (e instanceof ArmorStand && e.getLocation().distance(loc) <= 3) {
                server.print("[look] armor stand at " + e.getLocation() + ": " + e.getCustomName());
            }
        }
    }

    private void show(Player p) {
        String head = "[" + p.getName() + " show] ";
        StringBuilder effects = new StringBuilder();
        for (PotionEffect e : p.getActivePotionEffects()) {
            effects.append(' ').append(e.getType().getName());
        }
        StringBuilder hidden = new StringBuilder();
        for (Player h : p.getHiddenPlayers()) {
            hidden.append(' ').append(h.getName());
        }
        server.print(head + "at " + p.getLocation() + ", " + p.getGameMode() + ", health " + p.getHealth() + ", food "
                + p.getFoodLevel() + ", walk speed " + p.getWalkSpeed() + ", effects:" + effects);
        server.print(head + "custom name " + p.getCustomName() + ", passenger " + name(p.getPassenger()) + ", vehicle "
                + name(p.getVehicle()) + ", hidden:" + hidden + ", compass " + p.getCompassTarget());
        server.print(head + "held slot " + p.getInventory().getHeldItemSlot() + ", balance " + economy.getBalance(p));
        items(head + "slot ", p.getInventory());
        if (p.getOpenInventory() != null) {
            server.print(head + "open \"" + p.getOpenInventory().getTitle() + "\"");
            items(head + "open slot ", p.getOpenInventory().getTopInventory());
        }
        Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            server.print(head + "sidebar " + sidebar.getDisplayName());
            for (Score s : sidebar.getScores()) {
                server.print(head + "sidebar " + s.getEntry() + " " + s.getScore());
            }
        }
    }

    private static String name(Entity e) {
        return e == null ? "none" : e instanceof Player ? ((Player) e).getName() : "armor stand";
    }

    private void items(String head, Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack item = inv.getItem(i);
            if (item != null) {
                server.print(head + i + ": " + item);
            }
        }
    }
}
