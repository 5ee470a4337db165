/*
 * Base class for usable skills: tryUse runs the subclass's onUse, then blocks further use until a
 * Bukkit task runs cooldown ticks later, re-enables the skill and tells the player.
 */
package de.pelvatro.dbd.skills;

import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Skill {

	private String name, itemName;
	private int cooldown;
	/**
	 * Per-instance flag that is false while the cooldown runs.
	 */
	private boolean use = true;

	public Skill(String name, String itemName, int cooldown) {
		this.itemName = itemName;
		this.name = name;
		this.cooldown = cooldown;
	}

	public void tryUse(final Player p) {
		if (!use)
			return;
		// The cooldown is shown in seconds at 20 ticks each, so 1200 ticks prints 60.
		p.sendMessage(DeadByDaylight.getPrefix() + "Used skill: " + name + " | §6Cooldown: " + cooldown / 20);
		onUse(p);
		use = false;
		Bukkit.getScheduler().runTaskLater(DeadByDaylight.getInstance(), new Runnable() {

			@Override
			public void run() {
				p.sendMessage(DeadByDaylight.getPrefix() + "Skill " + name + " is ready.");
				use = true;
			}
		}, cooldown);
	}

	public abstract void onUse(Player player);

	public String getName() {
		return name;
	}

	public String getItemName() {
		return itemName;
	}

	public Game getPlayersGame(Player player) {
		return DeadByDaylight.getInstance().getGameManager().getPlayersGame(player);
	}
}
