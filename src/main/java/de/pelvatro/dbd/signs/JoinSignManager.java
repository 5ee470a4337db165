/*
 * Keeps join signs registered in signs.yml under ids built from world and block coordinates, with
 * each position stored through LocationManager under "sign.<id>". Creating the manager loads the
 * file and refreshes every registered sign. A sign is valid when its block is a sign, its first
 * line carries the plugin header, and its second line names an existing game. A wrong block or
 * header unregisters the sign. updateSign writes the player count and game state, then registers
 * the sign again.
 */
package de.pelvatro.dbd.signs;

import de.pelvatro.dbd.extra.LocationManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.game.GameState;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class JoinSignManager {

  /**
   * signs.yml sits in the plugin's data folder.
   */
  private File file = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "signs.yml");
  private YamlConfiguration config;

  public JoinSignManager() {
    setupConfig();
    updateAllSigns();
  }

  public void saveSign(Location loc) {
    String id = generateIdByLocation(loc);
    addIdToList(id);
    LocationManager.saveLocation("sign."+id, loc);
  }

  public void deleteSign(Location loc) {
    String id = generateIdByLocation(loc);
    LocationManager.deleteLocation("sign."+id);
    removeIdFromList(id);
  }

  public void updateAllSigns() {
    if (config.getStringList("signs") != null) {
      for (String s : config.getStringList("signs")) {
          updateSign(LocationManager.getLocation("sign." + s));
      }
    }
  }

  public void updateSign(Location loc) {
    Sign sign = getSignByLocation(loc);
    if (sign == null) {
      return;
    }
    Game game = getGameByLocation(loc);
    if (game == null) {
      return;
    }

    // Index 2 is the third sign line; the maximum shown is always 5.
    sign.setLine(2, "§6" + game.getPlayers().size() + "§7/§65");
    GameState s = game.getGameState();
    String status = "§a";
    if (s == GameState.BLOCKED) {
      status += "Blocked";
    } else if (s == GameState.RUNNING) {
      status += "Running";
    } else if (s == GameState.WAITING) {
      status += "Waiting";
    } else {
      status += "Restarting";
    }
    sign.setLine(3, status);
    sign.update();
    // Registering again is harmless, because addIdToList skips ids that are already listed.
    saveSign(loc);
  }

  public void join(Player p, Location loc) {
    Sign sign = getSignByLocation(loc);
    if (sign == null) {
      p.sendMessage("Game does not exist!");
      return;
    }
    Game game = getGameByLocation(loc);
    if (game != null) {
      game.join(p);
      return;
    }
    p.sendMessage(DeadByDaylight.getPrefix() + "Game does not exist!");
  }

  private Sign getSignByLocation(Location loc) {
    if (loc == null) {
      return null;
    }
    // The registration is removed here for a non-sign block or a missing header, but not when the
    // named game is merely unknown.
    if (!(loc.getBlock().getState() instanceof Sign)) {
      deleteSign(loc);
      System.out.println("Its not a sign");
      return null;
    }
    Sign sign = (Sign) loc.getBlock().getState();
    if (!"§7[§cDeadByDaylight§7]".equals(sign.getLine(0))) {
      deleteSign(loc);
      return null;
    }
    // The game name is the second line with its color code stripped.
    String gameName = sign.getLine(1).replace("§6", "");
    if (DeadByDaylight.getInstance().getGameManager().getGameByName(gameName) == null) {
      System.out.println("Game not found");
      return null;
    }
    return sign;
  }


  public Game getGameByLocation(Location loc) {
    // Runs the full sign validation again, including the possible deletion.
    Sign s = getSignByLocation(loc);
    if (s != null) {
      String gameName = s.getLine(1).replace("§6","");
      return DeadByDaylight.getInstance().getGameManager().getGameByName(gameName);
    }
    return null;
  }

  /**
   * A sign in world "world" at block 10, 64, -3 gets the id "world_10_64_-3".
   */
  private String generateIdByLocation(Location loc) {
    return loc.getWorld().getName() + "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
  }

  private void addIdToList(String id) {
    // Each add or remove rewrites the whole list and saves the file immediately.
    ArrayList<String> list = (ArrayList<String>) config.getStringList("signs");
    if (list == null) {
      list = new ArrayList<String>();
    }
    if (!list.contains(id)) {
      list.add(id);
    }
    config.set("signs", list);
    saveConfig();
  }

  private void removeIdFromList(String id) {
    ArrayList<String> list = (ArrayList<String>) config.getStringList("signs");
    if (list == null) {
      list = new ArrayList<String>();
    }
    if (list.contains(id)) {
      list.remove(id);
    }
    config.set("signs", list);
    saveConfig();
  }

  private void setupConfig() {
    if (file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Loads the file and writes it back at once, so the file exists after startup.
    config = YamlConfiguration.loadConfiguration(file);
    saveConfig();
  }

  private void saveConfig() {
    try {
      config.save(file);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
