/*
 * Points the user's compass, on a 400-tick cooldown. A hunter gets the nearest other survivor's
 * position and anyone else gets the hunter's position, each with a localized chat message.
 */
package de.pelvatro.dbd.skills;

import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.entity.Player;

public class SpectateSkill extends Skill {

	public SpectateSkill() {
		super("Spectate", "§6Spectate §7- Skill", 20 * 20);
	}

	@Override
	public void onUse(Player player) {
		setCompassToNearest(player);
	}

	private void setCompassToNearest(Player player) {
		Game game = getPlayersGame(player);
		if (game.getHunter().getPlayer() == player) {
			float dis = Float.MAX_VALUE;
			Player nearest = null;
			for (Survivor s : getPlayersGame(player).getSurvivors()) {
				// Skips the user in case the hunter is also listed among the survivors.
				if (s.getPlayer() == player)
					continue;
				float distance = (float) s.getPlayer().getLocation().distance(player.getLocation());
				if (distance < dis) {
					nearest = s.getPlayer();
					dis = distance;
				}
			}
			player.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("got_nearest_survivors_location"));
			// With no other survivors, nearest stays null, so the message is still sent but the
			// compass is left unchanged.
			if (nearest != null) {
				player.setCompassTarget(nearest.getLocation());
			}
			return;
		}
		player.setCompassTarget(game.getHunter().getPlayer().getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("got_hunters_location"));
	}
}
