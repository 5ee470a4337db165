/*
 * Gives the user 3 seconds (60 ticks) of speed at amplifier 1, on a 300-tick (15-second) cooldown.
 */
package de.pelvatro.dbd.skills;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedSkill extends Skill {

	public SpeedSkill() {
		super("Speed", "§6Speed §7- Skill", 20 * 15);
	}

	@Override
	public void onUse(Player player) {
		player.addPotionEffect(
				new PotionEffect(PotionEffectType.SPEED, 3 * 20, 1, true));
	}
}
