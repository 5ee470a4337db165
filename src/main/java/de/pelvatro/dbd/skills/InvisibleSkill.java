/*
 * Gives the user 3 seconds (60 ticks) of invisibility at amplifier 1, on a 400-tick (20-second)
 * cooldown.
 */
package de.pelvatro.dbd.skills;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class InvisibleSkill extends Skill {

	public InvisibleSkill() {
		super("Invisible", "§6Invisible §7- Skill", 20 * 20);
	}

	@Override
	public void onUse(Player player) {
		player.addPotionEffect(
				new PotionEffect(PotionEffectType.INVISIBILITY, 3 * 20, 1, true));
	}
}
