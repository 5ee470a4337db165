/*
 * Heals every survivor not in a jail who stands within 5 blocks of the user by 6 health, capped at
 * 20, on a 1200-tick (one-minute) cooldown.
 */
package de.pelvatro.dbd.skills;

import de.pelvatro.dbd.characters.Survivor;

import org.bukkit.entity.Player;

public class HealSkill extends Skill {

	public HealSkill() {
		super("Heal", "§6Heal §7- Skill", 20 * 60);
	}

	@Override
	public void onUse(Player player) {
		healSurvivorsInRange(player);
	}

	private void healSurvivorsInRange(Player player) {
		for (Survivor p : getPlayersGame(player).getSurvivors()) {
			if (p.currentJail != null)// Player is in a jail
				continue;

			if (p.getPlayer().getLocation().distance(player.getLocation()) < 5)
				healPlayer(p.getPlayer());
		}
	}

	private void healPlayer(Player p) {
		// For example, 17 + 6 = 23 is clamped to 20.
		double newHealth = p.getHealth() + 6;
		if (newHealth > 20)
			newHealth = 20;
		p.setHealth(newHealth);
	}
}
