/*
 * Tracks which player holds which role in one game: the single hunter, the survivors, the shared
 * character list, spectators, and each player's chosen character names keyed by UUID.
 * randomSetHunter must run first, because automaticallySetSurvivors reads hunter.getPlayer() to
 * skip the hunter. Players leave the survivor role through removeSurvivor, either directly or
 * through addSpectator. When the last survivor is gone, removeSurvivor reports the hunter's player
 * to game.onPlayerLost.
 */
package de.pelvatro.dbd.players;

import de.pelvatro.dbd.characters.Character;
import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class GamePlayerManager {
  private Game game;
  public Hunter hunter;
  /**
   * Survivors are added here by automaticallySetSurvivors, and the same objects also go into
   * survivors, so removals must touch both lists.
   */
  public ArrayList<Character> characters = new ArrayList<>();
  /**
   * Maps a player's UUID to a character name that is later resolved through the character manager.
   */
  public HashMap<UUID, String> playersSurvivorChoose = new HashMap<>();
  public HashMap<UUID, String> playersHunterChoose = new HashMap<>();
  public ArrayList<Survivor> survivors = new ArrayList<>();
  public ArrayList<Player> spectators = new ArrayList<>();

  public GamePlayerManager(Game g) {
    this.game = g;
  }

  /**
   * Ignored once the game is stopped or when the player is already spectating; only survivors lose
   * their role and get the message.
   */
  public void addSpectator(Player p) {
    if (game.isStopped()) {
      return;
    }
    if (spectators.contains(p)) {
      return;
    }
    spectators.add(p);
    p.setGameMode(GameMode.SPECTATOR);
    game.clearAllEffects(p);
    if (isPlayerASurvivor(p)) {
      Survivor s = game.getSurvivorByPlayer(p);
      // Empties the jail slot before removal so the jail no longer points at a player who has
      // stopped playing.
      if (s.currentJail != null) {
        s.currentJail.setSurvivor(null);
      }
      p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("now_spectating"));
      removeSurvivor(p);
    }
  }

  /**
   * Matches by object identity; unlike removeSurvivor, it calls onDisable and never checks whether
   * the survivor list became empty.
   */
  public void removeOfflineCharacterFromList(Player p) {
    Character characterToDelete = null;
    for (Character c : characters) {
      if (c.getPlayer() == p) {
        characterToDelete = c;
        break;
      }
    }
    if (isPlayerASurvivor(p)) {
      Survivor s = game.getSurvivorByPlayer(p);
      s.onDisable();
      survivors.remove(s);
    }
    if (characterToDelete != null) {
      characters.remove(characterToDelete);
    }
  }

  /**
   * Resolves the random player's hunter choice to its registered character, then builds a new
   * object of that runtime class through its (Player) constructor, so this game gets its own
   * instance. Any reflection failure is printed and leaves hunter null.
   */
  public void randomSetHunter() {
    Player player = game.players.get(DeadByDaylight.getRandom(0, game.getPlayerSize()));
    player.getWorld().setTime(13000);
    String playersHunter = this.playersHunterChoose.get(player.getUniqueId());
    String className = DeadByDaylight.getInstance().getCharacterManager().getCharacterByName(playersHunter).getClass().getName();
    hunter = null;
    try {
      // create a fresh instance of the chosen hunter class for this player
      Class<?> playerClass = Class.forName(className);
      Constructor constructor = playerClass.getConstructor(Player.class);
      hunter = (Hunter) constructor.newInstance(player);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    game.addViewSkill(hunter);
    if (hunter == null) {
      System.out.println("Hunter is null");
      return;
    }
    hunter.sendMessage(LanguageManager.getMessage("you_are_the_hunter"));
    hunter.getPlayer().sendTitle(LanguageManager.getMessage("title_hunter"), LanguageManager.getMessage("title_hang_all"));
    // Slot 8 of the hunter's inventory receives a named compass.
    hunter.getPlayer().getInventory().setItem(8, new ItemCreator().create(XMaterial.COMPASS.parseMaterial(), "§6Last noice").build());
  }

  public void automaticallySetSurvivors() {
    for (Player p : game.players) {
      // Every player in game.players except the hunter becomes a survivor, and each is registered
      // in both survivors and characters.
      if (hunter.getPlayer().equals(p)) {
        continue;
      }
      Survivor s = game.setAutoSurvivor(p);
      survivors.add(s);
      game.addViewSkill(s);
      s.sendMessage(LanguageManager.getMessage("you_are_a_survivor", s.getCharacterName()));
      s.getPlayer().sendTitle("§5Survivor!", "§6Repair generators!");
      characters.add(s);
    }
  }

  /**
   * Compares Player references, not UUIDs.
   */
  public boolean isPlayerASurvivor(Player p) {
    for (Survivor s : survivors) {
      if (s.getPlayer() == p) {
        return true;
      }
    }
    return false;
  }

  public void removeSurvivor(Player p) {
    Survivor s = game.getSurvivorByPlayer(p);
    survivors.remove(s);
    characters.remove(s);
    // Emptying the survivor list is what ends the round with the hunter's player.
    if (survivors.size() == 0) {
      game.onPlayerLost(hunter.getPlayer());
    }
  }

}
