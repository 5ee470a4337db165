/*
 * Holds one captured survivor at a fixed location. While the jail is active, a repeating task
 * teleports the held survivor back to it and damages them at intervals. setSurvivor links or
 * unlinks the survivor and the jail in both directions and announces each capture.
 */
package de.pelvatro.dbd.jails;

import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.settings.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Jail {

	private Location location;
	private Game game;
	private Survivor survivor;
	
	private int runId;
	
	public Jail(Location location, Game game) {
		this.location = location;
		this.game = game;
	}
	
	public void activate() {
		lockPlayer();
	}
	
	public void deactivate() {
		Bukkit.getScheduler().cancelTask(runId);
	}

	private void lockPlayer() {
		// The task runs every 3 ticks after a 3 tick delay. The counter only advances while
		// someone is held and is not reset between occupants.
		runId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
			
			int counter = 0;
			
			@Override
			public void run() {
				if(survivor != null) {
					counter++;
					damageSurvivor(counter, survivor);
					if(survivor != null) {
						survivor.getPlayer().teleport(location);
					}
				}
			}
		}, 3, 3);
	}
	
	private void damageSurvivor(int counter, Survivor s) {
		// Damage lands on every 40th run, which is 120 ticks apart. When only one survivor is left
		// in the game, the hit is 20 points instead of the scaled amount.
		if(counter % 40 == 0) {
			if(game.getSurvivors().size() == 1) { //If it's the last survivor, kill him
				survivor.getPlayer().damage(20);
				return;
			}
			survivor.getPlayer().damage(1 * SettingsManager.jail_damage_multiplier);
		}
	}
	
	public Location getLocation() {
		return location;
	}
	
	public Game getGame() {
		return game;
	}
	
	public void setSurvivor(Survivor survivor) {
		// The previous occupant's back reference is cleared first, so they no longer point at this
		// jail.
		if(getSurvivor() != null) {
			getSurvivor().currentJail = null;
		}
		if(survivor != null) {
			game.getHunter().showPassenger();
			game.broadcastMessage("The player " + survivor.getPlayer().getName() + " is now in a jail!");
			getGame().broadcastTitle("", LanguageManager.getMessage("title_survivor_is_in_jail", survivor.getPlayer().getName()));
			survivor.currentJail = this;
		}
		this.survivor = survivor;
	}
	
	public Survivor getSurvivor() {
		return survivor;
	}
}
