/*
 * Holds the points of one arena in fixed slots: four survivor spawns, five generators, seven jails
 * and three doors, plus one lobby and one hunter spawn. Setters and getters take 0-based indices
 * with no range check, so an index beyond a slot count throws ArrayIndexOutOfBoundsException;
 * callers convert 1-based player input first. isReady reports whether every slot is filled.
 */
package de.pelvatro.dbd.game;

import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameSetup {
	
	private String gameName;
	private Location lobbyLocation;
	private Location[] survivorSpawnLocs = new Location[4];
	private Location hunterSpawnLoc;
	private Location[] generatorLocations = new Location[5];
	private Location[] jailLocations = new Location[7];
	private Location[] doorLocations = new Location[3];
	
	/**
	 * Fixed player bounds; no setters change them.
	 */
	private int minPlayers = 2;
	private int maxPlayers = 5;
	
	public GameSetup(String name) {
		this.gameName = name;
	}
	
	public boolean isReady(Player p) {
		// Every category is checked even after an earlier one fails, so one call reports all
		// missing kinds, with at most one message per array because of the break.
		boolean ready = true;
		
		for(Location loc : this.survivorSpawnLocs) {
			if(loc == null) {
				ready = false;
				// With a null player the check runs silently and only the result is returned.
				if(p != null)
					p.sendMessage(DeadByDaylight.getPrefix() + "A survivor spawn is missing.");
				break;
			}
		}
		
		for(Location loc : this.doorLocations) {
			if(loc == null) {
				ready = false;
				if(p != null)
					p.sendMessage(DeadByDaylight.getPrefix() + "A door/gate location is missing.");
				break;
			}
		}
		
		for(Location loc : this.generatorLocations) {
			if(loc == null) {
				ready = false;
				if(p != null)
					p.sendMessage(DeadByDaylight.getPrefix() + "A generator location is missing.");
				break;
			}
		}
		
		for(Location loc : this.jailLocations) {
			if(loc == null) {
				ready = false;
				if(p != null)
					p.sendMessage(DeadByDaylight.getPrefix() + "A jail location is missing.");
				break;
			}
		}
		
		if(this.lobbyLocation == null) {
			if(p != null)
				p.sendMessage(DeadByDaylight.getPrefix() + "A lobby location is missing.");
			ready = false;
		}
		
		if(this.hunterSpawnLoc == null) {
			if(p != null)
				p.sendMessage(DeadByDaylight.getPrefix() + "The hunter location is missing.");
			ready = false;
		}
		
		return ready;
	}
	
	public void setSurvivorSpawn(int id, Location loc) {
		this.survivorSpawnLocs[id] = loc;
	}
	
	public Location getSurvivorSpawn(int id) {
		return this.survivorSpawnLocs[id];
	}
	
	public void setHunterSpawn(Location loc) {
		this.hunterSpawnLoc = loc;
	}
	
	public Location getHunterSpawnLoc() {
		return this.hunterSpawnLoc;
	}
	
	public void setDoorLocation(int id, Location loc) {
		doorLocations[id] = loc;
	}
	
	public void setJailLoc(int id, Location loc) {
		jailLocations[id] = loc;
	}
	
	public Location getJailLocation(int id) {
		return jailLocations[id];
	}
	
	public void setGeneratorLoc(int id, Location loc) {
		generatorLocations[id] = loc;
	}
	
	public Location getGeneratorLocation(int id) {
		// Returns the stored value either way, null included; the branch changes nothing.
		if(generatorLocations[id] != null) {
			return generatorLocations[id];
		}
		
		return null;
	}
	
	public Location getDoorLocation(int id) {
		if(doorLocations[id] != null) {
			return doorLocations[id];
		}
		
		return null;
	}
	
	public void setLobby(Location loc) {
		this.lobbyLocation = loc;
	}
	
	public Location getLobbyLocation() {
		return this.lobbyLocation;
	}
	
	public String getGameName() {
		return this.gameName;
	}
	
	public int getMinPlayers() {
		return this.minPlayers;
	}
	
	public int getMaxPlayers() {
		return this.maxPlayers;
	}
	
}
