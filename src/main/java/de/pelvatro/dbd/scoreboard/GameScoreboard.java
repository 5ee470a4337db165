/*
 * Gives each game one shared sidebar scoreboard that shows the generators still left and the
 * hunter's name. It also places every player on one team that hides name tags from its own
 * members. setupScoreboard fixes the order: the objective must exist before updateScoreboard
 * writes to it, and the team must exist before players are added to it. Each player's previous
 * board can be stored and later put back with the save/restore pair.
 */
package de.pelvatro.dbd.scoreboard;

import de.pelvatro.dbd.game.Game;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GameScoreboard {

  private HashMap<Player, Scoreboard> playersDefaultScoreboard = new HashMap<>();
  /**
   * A fresh board per instance keeps this game's objective and team apart from the server's main
   * board.
   */
  private Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
  private Objective objective = null;
  private Team playersTeam;
  private Game game;

  public GameScoreboard(Game game) {
    this.game = game;
  }

  public void setupScoreboard() {
    createObjective();
    updateScoreboard();
    setupTeam();
    setScoreboardForAllPlayer();
  }

  private void createObjective() {
    objective = board.registerNewObjective("test", "dummy");
    objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    objective.setDisplayName("§8>>§cDeadByDaylight§8<<");
  }

  public void updateScoreboard() {
    // Sidebar entries are keyed by their text, so the generator count is carried as the score
    // value. For example, three remaining generators show as 3.
    Score score = objective.getScore("§6Generators left: §3");
    score.setScore(game.gameGeneratorManager.getGeneratorsLeft().size());
    // The hunter's name is part of the entry text, and the score is only a fixed 1.
    score = objective.getScore("§6Hunter: §3"+game.getHunter().getPlayer().getName());
    score.setScore(1);
  }

  private void setupTeam() {
    playersTeam = board.registerNewTeam("players");
    playersTeam.setPrefix("");
    playersTeam.setNameTagVisibility(NameTagVisibility.HIDE_FOR_OWN_TEAM);
  }

  public void setScoreboardForAllPlayer() {
    for (Player p : game.players) {
      p.setScoreboard(board);
      playersTeam.addPlayer(p);
    }
  }

  public void savePlayersScoreboard(Player p) {
    playersDefaultScoreboard.put(p, p.getScoreboard());
  }

  /**
   * Must follow savePlayersScoreboard for the same player; the stored entry is dropped once it has
   * been applied.
   */
  public void restorePlayersScoreboard(Player p) {
    p.setScoreboard(playersDefaultScoreboard.get(p));
    playersDefaultScoreboard.remove(p);
  }


}
