/*
 * Lifts the user's blindness for 3 seconds, then reapplies it with an effectively unlimited
 * duration, on a 600-tick (30-second) cooldown.
 */
package de.pelvatro.dbd.skills;

import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ViewSkill extends Skill {

	public ViewSkill() {
		super("View", "§6View §7- Skill", 20 * 30);
	}

	@Override
	public void onUse(final Player player) {
		player.removePotionEffect(PotionEffectType.BLINDNESS);
		Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Integer.MAX_VALUE ticks keeps the blindness on indefinitely, and amplifier 0 is
				// the lowest level.
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 0, true));
			}
		}, 20 * 3);
	}
}
