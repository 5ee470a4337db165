/*
 * Thirty seconds after startDoors is called, loads three door locations from the game's setup and
 * starts a once-per-second task that lets survivors escape near a door. The task announces the
 * open doors only on its first run, guarded by doorsOpen. It cancels itself once the game reports
 * it is stopped.
 */
package de.pelvatro.dbd.doors;

import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameDoorManager {

	private Game game;
	
	/**
	 * Filled from setup indexes 0 to 2 when the delay ends; null slots are skipped in the distance
	 * check.
	 */
	Location[] doors = new Location[3];
	
	boolean doorsOpen;
	
	/**
	 * Kept so the repeating task can cancel itself through the scheduler.
	 */
	int doorTaskId;
	
	
	public GameDoorManager(Game game) {
		this.doorsOpen = false;
		this.game = game;
	}
	
	public void startDoors() {
		sendDoorsOpenIn30Seconds();
		// Delay of 20*30 = 600 ticks, which is 30 seconds at 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < doors.length; i++) {
					doors[i] = game.getSetup().getDoorLocation(i);
				}
				
				// check every second whether a survivor reached a door
				doorTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
					@Override
					public void run() {
						if(game.isStopped()) {
							Bukkit.getScheduler().cancelTask(doorTaskId);
							return;
						}
						onDoorsOpen();
						// The loop runs over a copy, so changes to the game's survivor collection
						// during an escape do not disturb this pass.
						ArrayList<Survivor> loopSurvivors = new ArrayList<>();
						loopSurvivors.addAll(game.getSurvivors());
						for(Survivor s : loopSurvivors) {
							for(Location loc : doors) {
								// A survivor riding the hunter as its passenger cannot escape.
								if(!(game.getHunter().getPlayer().getPassenger() == s.getPlayer())) {
									if(loc != null) {
										// Strictly under 3 blocks: a survivor 2.5 blocks from a
										// door escapes, but one at 3.0 does not.
										if(s.getPlayer().getLocation().distance(loc) < 3) {
											game.onPlayerEscapeWithDoor(s.getPlayer());
											if (s.getPlayer().isOp()) {
												s.sendMessage("Update the game! /dbd edit [NAME] and add doors! " +
														"Error because of new version!");
											}
										}
									}
								}
							}
						}
					}
				}, 20, 20);
			}
		}, 20*30);
	}
	
	private void sendDoorsOpenIn30Seconds() {
		for (Player p : game.players) {
			p.sendTitle("§6Doors open!", "§6In 30 Seconds");
		}
	}
	
	private void onDoorsOpen() {
		if(!doorsOpen) {
			for (Player p : game.players) {
				p.sendTitle("§6Doors open!", "§6Survivors can escape");
			}
		}
		doorsOpen = true;
	}
	
}
