/*
 * Guides one player through placing a named arena's points, and writes each point into a GameSetup
 * at the player's current position. The numeric ids a player types are 1-based; each is checked
 * against its slot count and then shifted to a 0-based index. From construction on, a
 * once-per-second task shows flame particles at every placed generator and jail, and cancels
 * itself once the setup reports complete. finish() checks the setup, telling the player what is
 * missing, and if everything is set it saves the setup to config and loads it as a live game.
 */
package de.pelvatro.dbd.game;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameCreator {
	
	private Player player;
	private GameSetup setup;
	/**
	 * Id returned by the scheduler, kept so the marking task can cancel itself.
	 */
	private int markingRunId;
	
	public GameCreator(Player player, String name) {
		this.player = player;
		this.setup = new GameSetup(name);
		markAllGeneratorsAndJailsRepeating();
	}
	
	/**
	 * Returns this for chaining; the marking task reads this field on every run, so it follows a
	 * replaced setup.
	 */
	public GameCreator setSetup(GameSetup setup) {
		this.setup = setup;
		return this;
	}
	
	// Marks all set generators and jails every second until the setup is complete
	private void markAllGeneratorsAndJailsRepeating() {
		// A delay and period of 20 ticks each make the first run one second after creation, then
		// one run per second at the normal tick rate.
		this.markingRunId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable(){

			@Override
			public void run() {
				// Passing null makes the check silent, so the player gets no missing-point
				// messages every second.
				if(setup.isReady(null)) {
					player.sendMessage(DeadByDaylight.getPrefix() + "All points were set. Save now with §6/dbd finish");
					stopMarkRepeatingTask();
					return;
				}
				
				// Bounds 0-4 and 0-6 match the five generator and seven jail slots; unset slots
				// return null and are skipped.
				for(int i = 0; i <= 4; i++) {
					playSmokeEffectOnGeneratorWithId(i);

				}
				for(int i = 0; i <= 6; i++) {
					playSmokeEffectOnJailWithId(i);
				}
			}
			
		}, 20L, 20L);
	}
	
	private void stopMarkRepeatingTask() {
		Bukkit.getScheduler().cancelTask(markingRunId);
	}
	
	private void playSmokeEffectOnGeneratorWithId(int id) {
		Location loc = setup.getGeneratorLocation(id);
		playSmokeEffectOnLocation(loc);
	}
	
	private void playSmokeEffectOnJailWithId(int id) {
		Location loc = setup.getJailLocation(id);
		playSmokeEffectOnLocation(loc);
	}
	
	private void playSmokeEffectOnLocation(Location loc) {
		if(loc != null) {
			loc.getWorld().playEffect(loc, Effect.MOBSPAWNER_FLAMES, 1);
		}
	}
	
	
	
	/**
	 * Sets the lobbylocation to the actual player-spot.
	 * 
	 */
	public void setLobbyLocationToCreatorsLocation() {
		setup.setLobby(player.getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + "Lobby location was set.");
	}
	
	/**
	 * Sets the generatorlocation to the actual player-spot.
	 * 
	 * @param    id (1-5)
	 */
	public void setGeneratorLocationToCreatorsLocation(int id) {
		if(id > 5 || id <= 0) {
			player.sendMessage(DeadByDaylight.getPrefix() + "Sorry, just use values between 1 and 5.");
			return;
		}
		// Snapped to the block's corner, so generators get whole-block coordinates, unlike jails
		// and spawns, which keep the exact position and facing.
		Location loc = player.getLocation().getBlock().getLocation();
		// The block containing the player's position must be an ender chest; otherwise nothing is
		// stored.
		if(loc.getBlock().getType() == XMaterial.ENDER_CHEST.parseMaterial()) {
			// Example: player id 3 is stored at index 2.
			setup.setGeneratorLoc(id-1, loc);
			player.sendMessage(DeadByDaylight.getPrefix() + "Generator" + id + " was set.");
		} else {
			player.sendMessage(DeadByDaylight.getPrefix() + "Stand on an ender-chest to set generator.");
		}
	}
	
	/**
	 * Sets the jaillocation to the actual player-spot.
	 * 
	 * @param    id (1-7)
	 */
	public void setJailLocationToCreatorsLocation(int id) {
		if(id > 7 || id <= 0) {
			player.sendMessage(DeadByDaylight.getPrefix() + "Sorry, just use values between 1 and 7.");
			return;
		}
		setup.setJailLoc(id-1, player.getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + "Jail" + id + " was set.");
	}
	
	/**
	 * Sets the spawnlocations to the actual player-spot.
	 * 
	 * @param    id (1-4)
	 */
	public void setSurvivorSpawnToCreatorsLocation(int id) {
		if(id > 4 || id <= 0) {
			player.sendMessage(DeadByDaylight.getPrefix() + "Sorry, just use values between 1 and 4.");
			return;
		}
		setup.setSurvivorSpawn(id-1, player.getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + "Survivor-Spawn" + id + " was set.");
	}
	
	/**
	 * Sets the hunter spawnlocation to the actual player-spot.
	 * 
	 */
	public void setHunterSpawnToCreatorsLocation() {
		setup.setHunterSpawn(player.getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + "Hunter-Spawn was set.");
	}
	
	public void setDoorLocation(int id) {
		if(id > 3 || id <= 0) {
			player.sendMessage(DeadByDaylight.getPrefix() + "Sorry, just use values between 1 and 3.");
			return;
		}
		setup.setDoorLocation(id-1, player.getLocation());
		player.sendMessage(DeadByDaylight.getPrefix() + "Door location " + id + " was set.");
	}
	
	public void finish() {
		// Unlike the marking task, passes the player so that every missing category is reported.
		if(setup.isReady(player)) {
			makeGameReady();
			player.sendMessage(DeadByDaylight.getPrefix() + "Game was created.");
		} else {
			player.sendMessage(DeadByDaylight.getPrefix() + "The setup is not finished... Something was not set.");
		}
	}
	
	private void makeGameReady() {
		// Saving must come first: loadGame rebuilds the setup from the stored locations rather
		// than using this object.
		DeadByDaylight.getInstance().getGameManager().saveGameToConfig(setup);
		DeadByDaylight.getInstance().getGameManager().loadGame(setup.getGameName());
	}
	
}
