/*
 * Keeps the list of loaded games and persists arena definitions. Game names are listed under
 * "games" in games.yml in the plugin's data folder, and each arena's points go through
 * LocationManager under keys of the form games.<name>.<code>. On construction the file is created
 * if needed, loaded, and every listed game is loaded. loadGame always rebuilds a GameSetup from
 * the stored locations via getSetup and replaces any loaded game with the same name.
 * saveGameToConfig and getSetup must use the same key codes, and deleteGame removes both the name
 * and its location subtree.
 */
package de.pelvatro.dbd.game;

import de.pelvatro.dbd.extra.LocationManager;
import de.pelvatro.dbd.generators.Generator;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GameManager {
	
	/**
	 * This field initializer runs before the constructor, so the plugin instance must already be
	 * available when this manager is created.
	 */
	File file = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "games.yml");
	YamlConfiguration config;
	ArrayList<Game> games = new ArrayList<Game>();
	
	public GameManager() {
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Loaded after the file is ensured to exist, so a new, empty file yields an empty
		// configuration.
		this.config = YamlConfiguration.loadConfiguration(this.file);
		
		if(this.config.getStringList("games") == null) {
			this.config.set("games", new ArrayList<String>());
			saveConfig();
		}
		
		loadAllGames();
	}
	
	public void reloadGame(Game game) {
		unloadGame(game.getName());
		loadGame(game.getName());
		System.out.println("Game was reloaded.");
	}
	
	/**
	 * Returns the first game in load order, or null when no game is loaded.
	 */
	public Game getBungeeGame() {
		return games.isEmpty() ? null : games.get(0);
	}
	
	private void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadAllGames() {
		ArrayList<String> list = (ArrayList<String>) config.getStringList("games");
		for(String s : list) {
			loadGame(s);
		}
	}
	
	public void loadGame(String name) {
		// The new game is built first, and only then is any loaded game with this name dropped, so
		// reloading replaces an entry instead of duplicating it.
		Game game = new Game(getSetup(name));
		unloadGame(name);
		games.add(game);
		// The sign manager can be null, so signs are refreshed only when it exists.
		if(DeadByDaylight.getInstance().getJoinSignManager() != null) {
			DeadByDaylight.getInstance().getJoinSignManager().updateAllSigns();
		}
	}
	
	public void unloadGame(String name) {
		Game gameToRemove = null;
		for(Game g : this.games) {
			// Keeps the last match; since loadGame removes before adding, there is normally at
			// most one.
			if(name.equals(g.getName())) {
				gameToRemove = g;
			}
		}
		
		// If nothing matched, this is remove(null), which changes nothing because no null is ever
		// added to the list.
		this.games.remove(gameToRemove);
	}
	
	public Game getPlayersGame(Player p) {
		for(Game g : this.games) {
			// The first game containing the player wins; null means the player is in no game.
			if(g.players.contains(p)) {
				return g;
			}
		}
		return null;
	}
	
	public Game getGameByName(String name) {
		for(Game g : this.games) {
			if(g.getName().equals(name)) {
				return g;
			}
		}
		return null;
	}
	
	public void onDisable() {
		forceStopAll();
	}
	
	public void forceStopAll() {
		ArrayList<Game> modify = new ArrayList<Game>();
		modify.addAll(this.games);
		// Iterates a copy, so changes that stop() makes to the games list do not disturb the loop.
		for(Game g : modify) {
			g.stop();
		}
	}
	
	public void saveGameToConfig(GameSetup setup) {
		ArrayList<String> list = (ArrayList<String>) this.config.getStringList("games");
		// Re-saving an existing name overwrites its points without listing the name twice.
		if(!list.contains(setup.getGameName())) {
			list.add(setup.getGameName());
		}
		
		this.config.set("games", list);
		saveConfig();
		
		String name = setup.getGameName();
		
		// Key codes: l lobby, s1-s4 survivor spawns, h hunter, g1-g5 generators, j1-j7 jails,
		// d1-d3 doors; for arena "a", the third generator is stored under "games.a.g3".
		LocationManager.saveLocation("games." + name + ".l", setup.getLobbyLocation());
		
		LocationManager.saveLocation("games." + name + ".s1", setup.getSurvivorSpawn(0));
		LocationManager.saveLocation("games." + name + ".s2", setup.getSurvivorSpawn(1));
		LocationManager.saveLocation("games." + name + ".s3", setup.getSurvivorSpawn(2));
		LocationManager.saveLocation("games." + name + ".s4", setup.getSurvivorSpawn(3));
		
		LocationManager.saveLocation("games." + name + ".h", setup.getHunterSpawnLoc());
		
		LocationManager.saveLocation("games." + name + ".g1", setup.getGeneratorLocation(0));
		LocationManager.saveLocation("games." + name + ".g2", setup.getGeneratorLocation(1));
		LocationManager.saveLocation("games." + name + ".g3", setup.getGeneratorLocation(2));
		LocationManager.saveLocation("games." + name + ".g4", setup.getGeneratorLocation(3));
		LocationManager.saveLocation("games." + name + ".g5", setup.getGeneratorLocation(4));
		
		LocationManager.saveLocation("games." + name + ".j1", setup.getJailLocation(0));
		LocationManager.saveLocation("games." + name + ".j2", setup.getJailLocation(1));
		LocationManager.saveLocation("games." + name + ".j3", setup.getJailLocation(2));
		LocationManager.saveLocation("games." + name + ".j4", setup.getJailLocation(3));
		LocationManager.saveLocation("games." + name + ".j5", setup.getJailLocation(4));
		LocationManager.saveLocation("games." + name + ".j6", setup.getJailLocation(5));
		LocationManager.saveLocation("games." + name + ".j7", setup.getJailLocation(6));
		
		LocationManager.saveLocation("games." + name + ".d1", setup.getDoorLocation(0));
		LocationManager.saveLocation("games." + name + ".d2", setup.getDoorLocation(1));
		LocationManager.saveLocation("games." + name + ".d3", setup.getDoorLocation(2));
	}
	
	public void deleteGame(String s) {
		// Holograms are removed only when the game is loaded; the stored data is deleted either
		// way.
		if(getGameByName(s) != null) {
			for(Generator g : getGameByName(s).gameGeneratorManager.getGenerators()) {
				g.removeHologram();
			}
		}
		
		// Deletes the whole games.<s> subtree, so all of the arena's points go at once.
		LocationManager.deleteLocation("games." + s);
		
		ArrayList<String> list = (ArrayList<String>) this.config.getStringList("games");
		list.remove(s);
		
		this.config.set("games", list);
		
		saveConfig();
		
		unloadGame(s);
	}
	
	/**
	 * Mirrors the keys written by saveGameToConfig; each loop bound matches its slot count, and
	 * index i reads key number i+1.
	 */
	public GameSetup getSetup(String name) {
		GameSetup setup = new GameSetup(name);
		
		for(int i = 0; i <= 4; i++) {
			setup.setGeneratorLoc(i, LocationManager.getLocation("games." + name + ".g" + (i+1)));
		}
		
		for(int i = 0; i<= 6; i++) {
			setup.setJailLoc(i, LocationManager.getLocation("games." + name + ".j" + (i+1)));
		}

		for(int i = 0; i<= 3; i++) {
			setup.setSurvivorSpawn(i, LocationManager.getLocation("games." + name + ".s" + (i+1)));
		}
		
		setup.setHunterSpawn(LocationManager.getLocation("games." + name + ".h"));
		setup.setLobby(LocationManager.getLocation("games." + name + ".l"));
		
		for(int i = 0; i <= 2; i++) {
			setup.setDoorLocation(i, LocationManager.getLocation("games." + name + ".d" + (i+1)));
		}
		
		return setup;
	}
	
}
