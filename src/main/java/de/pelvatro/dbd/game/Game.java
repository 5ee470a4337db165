package de.pelvatro.dbd.game;

import de.pelvatro.dbd.api.PlayerLostEvent;
import de.pelvatro.dbd.api.PlayerWinEvent;
import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.chests.GamePerkChestManager;
import de.pelvatro.dbd.doors.GameDoorManager;
import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.generators.GameGeneratorManager;
import de.pelvatro.dbd.inventories.GameInventoryManager;
import de.pelvatro.dbd.jails.GameJailManager;
import de.pelvatro.dbd.joinlocation.JoinLocationManager;
import de.pelvatro.dbd.libs.HotbarMessager;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.players.GamePlayerManager;
import de.pelvatro.dbd.scoreboard.GameScoreboard;
import de.pelvatro.dbd.skills.ViewSkill;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * One round of the game, from the lobby through the running match to the restart. It owns the
 * managers for generators, doors, jails, chests, inventories, players and the scoreboard, and
 * drives them through the GameState values.
 */
public class Game {
	
	/**
	 * All players of this game
	 */
	public ArrayList<Player> players = new ArrayList<>();
	
	/**
	 * The handler of all generators in this game
	 */
	public GameGeneratorManager gameGeneratorManager = new GameGeneratorManager(this);
	
	/**
	 * The handler for the Scoreboard of this game
	 */
	public GameScoreboard gameScoreboard = new GameScoreboard(this);
	
	/**
	 * The manager of all doors of this game
	 */
	public GameDoorManager gameDoorManager = new GameDoorManager(this);
	
	/**
	 * The manager of this game's jails
	 */
	public GameJailManager gameJailManager = new GameJailManager(this);
	
	/**
	 * Stores all chests with characters perks of all players of this game
	 */
	public GamePerkChestManager gamePerkChestManager = new GamePerkChestManager();
	
	/**
	 * The manager of this game's inventories
	 */
	public GameInventoryManager gameInventoryManager = new GameInventoryManager();
	
	/**
	 * The manager that controlls all (offline) players, (un)characters and spectators of this game
	 */
	public GamePlayerManager gamePlayerManager = new GamePlayerManager(this);
	
	/**
	 * Stores the locations the players had before they joined this game
	 */
	private JoinLocationManager joinLocationManager = new JoinLocationManager();
	
	/**
	 * The setup for which this game runs with
	 */
	private GameSetup setup;
	
	/**
	 * The scheduler id of the countdown
	 */
	private int countdownId;
	
	/**
	 * The scheduler id to restart after some seconds
	 */
	private int runIdRestartCounter;
	
	/**
	 * The current state of the game
	 */
	private GameState gameState;
	
	/**
	 * if the win was already set (if the method onplayerwin() was already called for example)
	 */
	boolean winWasSet = false;
	
	/**
	 * if this game was stopped
	 */
	boolean stopped = false;
	
	/**
	 * The scheduler id of the repeating task while the game is running
	 */
	int runID;
	
	public Game(GameSetup setup) {
		this.setup = setup;
		load();
	}
	
	private void load() {
		gameGeneratorManager.registerAllGenerators();
		gameJailManager.loadAllJails();
		// WAITING is set last, so players can only join once generators and jails are loaded.
		setGameState(GameState.WAITING);
	}
		
	/**
	 * Called when a player joins this game
	 * @param p the player that joined
	 */
	public void join(Player p) {
		// Joining is only possible in the lobby, and a second join by the same player is ignored.
		if(getGameState() != GameState.WAITING) {
			return;
		}
		
		if(players.contains(p)) {
			return;
		}
		
		players.add(p);
		// The inventory is saved before clearing and the location before the lobby teleport, so
		// leave() can restore both.
		gameInventoryManager.savePlayersInv(p);
		gameInventoryManager.clearPlayersInventory(p);
		joinLocationManager.savePlayersLocation(p);
		setDefaultCharacters(p);
		setPlayerItems(p);		
		sendPlayerToLobby(p);
		DeadByDaylight.getInstance().getJoinSignManager().updateAllSigns();
		
		p.setGameMode(GameMode.ADVENTURE);
		broadcastMessage(LanguageManager.getMessage("player_joined", p.getName(), String.valueOf(getPlayerSize())));
		gameScoreboard.savePlayersScoreboard(p);
		
		if(p.isOp()) {
			p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("dbd_start_rights"));
		}
		
		// Only one countdownId is stored, so any running countdown is cancelled before the
		// 15-second one replaces it.
		if(getPlayerSize() >= setup.getMaxPlayers()) {
			stopCountdown();
			startGameAfterCountdownSeconds(15);
		}
	}
	
	public int getPlayerSize() {
		return players.size();
	}
	
	private void sendPlayerToLobby(Player p) {
		p.teleport(getSetup().getLobbyLocation());
	}
	
	private void setDefaultCharacters(Player p) {
		gamePlayerManager.playersSurvivorChoose.put(p.getUniqueId(), "Steve");
		gamePlayerManager.playersHunterChoose.put(p.getUniqueId(), "Zombie");
	}
	
	private void setPlayerItems(Player p) {
		ItemCreator ic = new ItemCreator();
		p.getInventory().setItem(0, ic.create(XMaterial.SLIME_BALL.parseMaterial(), "§cLeave").build());
		p.getInventory().setItem(8, ic.create(XMaterial.CHEST.parseMaterial(), "§6Change Characters").build());
	}
	
	/**
	 * Called when a player dies in this game
	 * @param p The player that died
	 */
	public void die(Player p) {
		if(isPlayerASurvivor(p)) {
			// The dying survivor is still in the list, so a size of 1 means this was the last one.
			if(getSurvivors().size() == 1) {
				//all survivors are dead:
				onHunterWin();
			}else {
				onPlayerLost(p);
			}
		}
		broadcastMessage(LanguageManager.getMessage("player_died", p.getName()));
		gamePlayerManager.addSpectator(p);
	}
	
	public void onSurvivorLeavesGame(Player p) {
		// Only acts for players found among the survivors. On the last survivor the message goes
		// out before leave(), so the leaving player still gets it.
		if(getSurvivors().contains(getSurvivorByPlayer(p))) {
			if(getSurvivors().size() == 1) {
				broadcastMessage(LanguageManager.getMessage("no_survivor_left"));
				leave(p);
				onHunterWin();
			}else {
				leave(p);
			}
		}
	}
	
	/**
	 * The method that's called when a player leaves this game
	 * @param p the player that leaves the game
	 */
	public void leave(Player p) {
		if(players.contains(p)) {
			sendPlayerLeftGameMessage(p);
			removePlayerFromAllLists(p);
			resetPlayersSpeed(p);
			clearAllEffects(p);			
			p.setCustomName(p.getName());
			p.setCustomNameVisible(true);
			p.setGameMode(GameMode.SURVIVAL);
			p.setFoodLevel(20);			
			joinLocationManager.teleportPlayerBack(p);
			gameInventoryManager.setPlayersInvBack(p);
			gameScoreboard.restorePlayersScoreboard(p);
			
			// A hunter leaving a running game ends it as a survivor win.
			if(isGameRunning()) {
				if(p == getHunter().getPlayer()) {
					if(isGameRunning()) {
						onSurvivorWin();
					}
				}			
			}
			sendLeaveCommand(p);
			
			if(DeadByDaylight.getInstance().getConfig().getBoolean("is_bungee")) {
				p.kickPlayer("Bungee: Left game");
			}
			DeadByDaylight.getInstance().getJoinSignManager().updateAllSigns();
		}
	}
	
	/**
	 * Sets the state to STOPPED, which also sets stopped, so any later call returns at once. This
	 * is how onSurvivorWin and onPlayerLost can both call it but only one restart gets scheduled.
	 */
	private void restartAfterSeconds() {
		if(stopped) {
			return;
		}
		setGameState(GameState.STOPPED);
		if(Bukkit.getScheduler().isCurrentlyRunning(runIdRestartCounter)) {
			Bukkit.getScheduler().cancelTask(runIdRestartCounter);
		}
		// Runs every 20 ticks (one second), starting after one second. It announces 15 down to 1,
		// and on the 15th run (counter reaches 0) it calls stop().
		runIdRestartCounter = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
			int counter = 15;
			@Override
			public void run() {
				broadcastMessage(LanguageManager.getMessage("game_restarting", counter--));
				if(counter <= 0) {
					stop();
					Bukkit.getScheduler().cancelTask(runIdRestartCounter);
				}
			}
		}, 20, 20);
	}
	
	public boolean isGameRunning() {
		if(getGameState() == GameState.RUNNING) {
			return true;
		}
		return false;
	}
	
	private void resetPlayersSpeed(Player p) {
		// 0.2 is the Bukkit default walk speed. It undoes the character speed set at start.
		p.setWalkSpeed(0.2f);
	}
	
	private void sendLeaveCommand(Player p) {
		String leavecommand = DeadByDaylight.getInstance().getConfig().getString("leave_command");
		// The config command gets the literal text "playername" replaced by the player's name.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), leavecommand.replace("playername", p.getName()));
	}
	
	private void sendPlayerLeftGameMessage(Player p) {
		broadcastMessage(LanguageManager.getMessage("player_left", p.getName()));
	}
	
	private void removePlayerFromAllLists(Player p) {
		players.remove(p);
		gamePlayerManager.spectators.remove(p);
		gamePlayerManager.removeOfflineCharacterFromList(p);
	}
	
	/**
	 * Called when the hunter won because no survivor is left
	 */
	public void onHunterWin() {
		if(!winWasSet) {
			winWasSet = true; //the last survivor's removal must not count as all survivors escaped
			// The survivors are copied before the loop.
			ArrayList<Survivor> loopSurvivors = new ArrayList<Survivor>(); //to stop an error caused by die()
			loopSurvivors.addAll(getSurvivors());
			for(Survivor s : loopSurvivors) {
				onPlayerLost(s.getPlayer());
			}
			onPlayerWin(getHunter().getPlayer());
		}
		// Every player becomes a spectator, even when the win was already set.
		for(Player p : players) {
			if(p != null) {
				gamePlayerManager.addSpectator(p);
			}
		}
		winWasSet = true;
		restartAfterSeconds();
	}
	
	/**
	 * Called when the survivors won
	 */
	public void onSurvivorWin() {
		if(!winWasSet) {
			onPlayerLost(getHunter().getPlayer());
			ArrayList<Survivor> loopSurvivors = new ArrayList<Survivor>(); //to stop an error caused by die()
			loopSurvivors.addAll(getSurvivors());
			for(Survivor s : loopSurvivors) {
				onPlayerWin(s.getPlayer());
			}
		}
		winWasSet = true;
		restartAfterSeconds();
	}
	
	/**
	 * Called when this player won the game
	 * @param p the player that won
	 */
	public void onPlayerWin(Player p) {
		// The hunter's player may be null here.
		if(p == null) {
			return;
		}
		if(isPlayerASurvivor(p)) {
			p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("you_escaped"));
			p.sendTitle(LanguageManager.getMessage("title_you_escaped"), null);
			Bukkit.getPluginManager().callEvent(new PlayerWinEvent(p));
			if(getSurvivors().size() == 1) {
				gamePlayerManager.addSpectator(p);
			}
		}else if(p == getHunter().getPlayer()){
			p.sendTitle(LanguageManager.getMessage("title_got_all_survivors"), LanguageManager.getMessage("title_win"));
			p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("got_all_survivors"));
			Bukkit.getPluginManager().callEvent(new PlayerWinEvent(p));
		}
		gamePlayerManager.addSpectator(p);
	}
	
	/**
	 * Called when this player lost in this game
	 * @param p the player that lost
	 */
	public void onPlayerLost(Player p) {
		if(isPlayerASurvivor(p)) {
			Bukkit.getPluginManager().callEvent(new PlayerLostEvent(p));
			p.sendTitle(LanguageManager.getMessage("hunter_got_you"), "");
		}else if(!winWasSet) {
			
			if(p != null) {
				p.sendTitle(LanguageManager.getMessage("all_survivors_escaped"), "");
			}
			Bukkit.getPluginManager().callEvent(new PlayerLostEvent(p));
			restartAfterSeconds();
		}
		gamePlayerManager.addSpectator(p);
	}
		
	public boolean isPlayerASurvivor(Player p) {
		return gamePlayerManager.isPlayerASurvivor(p);
	}
	
	public boolean isFull() {
		if(getPlayerSize() >= setup.getMaxPlayers()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Force starts the game and cancels the current countdown
	 */
	public void forceStart() {
		// Below the minimum player count nothing happens. Otherwise any countdown is replaced by a
		// 3-second one.
		if(enoughPlayersForStart()) {
			broadcastMessage(LanguageManager.getMessage("force_start"));
			stopCountdown();
			startGameAfterCountdownSeconds(3);
		}
	}
	
	private void startGameAfterCountdownSeconds(int seconds) {
		// First run after one second, then once per second. With 15 it announces 15, 10, 5 to 2
		// and 1, then starts at 0, about 16 seconds in. At 0 the minimum player count is checked
		// again because players may have left meanwhile.
		countdownId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
			int secondsLeft = seconds;
			@Override
			public void run() {
				sendCountdownMessage(secondsLeft);
				
				if(secondsLeft <= 0) {
					if(!enoughPlayersForStart()) {
						broadcastMessage(LanguageManager.getMessage("waiting_for_players"));
						stopCountdown();
						return;
					}
					start();
					stopCountdown();
				}
				secondsLeft--;			
			}
		}, 20, 20);
	}
	
	private void onRunning() {
		// Period 40 ticks, first run after 5. Flames play every 2 seconds. Food and the hotbar
		// update on every other run, i.e. every 4 seconds.
		runID = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
			int counter = 0;
			@Override
			public void run() {
				//only on every other run
				if(counter++ % 2 == 0) {
					setAllPlayersFoodLevel();
					for(Player p : getPlayers()) {
						HotbarMessager.sendHotBarMessage(p, LanguageManager.getMessage("hotbar_generators_left", gameGeneratorManager.getGeneratorsLeft().size()));
					}
				}
				getHunter().getPlayer().getWorld().playEffect(getHunter().getPlayer().getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
			}
		}, 5, 40);
	}
	
	private void setAllPlayersFoodLevel() {
		for(Player p : players) {
			p.setFoodLevel(6); //because health regeneration wont start and it everyone can't run
		}
	}
	
	private void stopCountdown() {
		Bukkit.getScheduler().cancelTask(countdownId);
	}
	
	private boolean enoughPlayersForStart() {
		if(players.size() >= setup.getMinPlayers()) {
			return true;
		}
		return false;
	}
	
	private void sendCountdownMessage(int secondsLeft) {
		// && binds tighter than ||, so this matches 15, 10 and 2 to 5 only.
		if((secondsLeft == 15) || (secondsLeft == 10) || (secondsLeft <= 5) && (secondsLeft > 1)){
			broadcastMessage(LanguageManager.getMessage("game_countdown_counting", secondsLeft));
		}else if(secondsLeft == 1) {
			broadcastMessage(LanguageManager.getMessage("game_countdown_at_1", secondsLeft));
		}else if(secondsLeft <= 0) {
	    	broadcastMessage(LanguageManager.getMessage("game_countdown_start", secondsLeft));    		
		}
	}
	
	/**
	 * Order matters. Lobby items are cleared before roles exist, roles must exist before
	 * teleporting, and the state must be RUNNING before setup and the repeating task, which use
	 * getHunter().
	 */
	public void start() {
		clearAllInventories();
		createGamePlayers();
		teleportAllPlayersToTheirSpawn();
		setGameState(GameState.RUNNING);
		setupAllPlayers();
		setAllPlayersEffects();
		gameJailManager.activateJails();
		gameScoreboard.setupScoreboard();
		onRunning();
		sendTasksLater();
	}
	
	private void sendTasksLater() {
		// Both delays are 100 ticks. The tasks show at 5 seconds and the hunter's name at 10
		// seconds after start.
		Bukkit.getScheduler().runTaskLater(DeadByDaylight.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				for(Survivor s : getSurvivors()) {
					s.getPlayer().sendTitle("", LanguageManager.getMessage("survivor_task"));
				}
				getHunter().getPlayer().sendTitle("", LanguageManager.getMessage("hunter_task"));
				
				Bukkit.getScheduler().runTaskLater(DeadByDaylight.getInstance(), new Runnable() {
					
					@Override
					public void run() {
						if(getHunter().getPlayer() != null) {
							for(Player p : players) {
								broadcastTitle("", LanguageManager.getMessage("send_hunter", getHunter().getPlayer().getName()));
							}
						}
						
					}
				}, 100);
			}
		}, 100);
	}
	
	public void broadcastTitle(String title1, String title2) {
		for(Player p : players) {
			p.sendTitle(title1, title2);
		}
	}
	
	private void clearAllInventories() {
		for(Player p : players) {
			p.getInventory().clear();
		}
	}
	
	private void setAllPlayersEffects() {
		if(DeadByDaylight.getInstance().getConfig().getBoolean("blindness_effect")) {
			for(Player p : players) {
				// Effectively permanent. leave() removes it with clearAllEffects.
				p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 0, true));
			}
		}
	}
	
	public void clearAllEffects(Player p) {
		for(PotionEffect effect : p.getActivePotionEffects()) {
			p.removePotionEffect(effect.getType());
		}
	}
	
	/**
	 * Called in the start() method to setup the hunter and the players
	 */
	private void setupAllPlayers() {		
		getHunter().RunTasks();
		setSpeedsAndAddGame();
		for(Player p : players) {
			p.setHealth(20);
			p.setCustomName("");
			p.setCustomNameVisible(false);
		}	
	}
	
	private void setSpeedsAndAddGame() {
		for(de.pelvatro.dbd.characters.Character c : gamePlayerManager.characters) {
			c.getPlayer().setWalkSpeed(c.getMoveSpeed());
			c.setGame(this);
		}
	}
	
	public void onAllGeneratorsRepaired() {
		gameDoorManager.startDoors();
		broadcastMessage(LanguageManager.getMessage("all_generators_repaired"));
	}
		
	/**
	 * Called when a survivor escaped with an random door
	 * @param p The player that escaped
	 */
	public void onPlayerEscapeWithDoor(Player p) {
		broadcastMessage("The player " + p.getName() + " escaped!");
		onPlayerWin(p);
	}
	
	/**
	 * called to stop the whole game and force quit all players
	 */
	public void stop() {
		// Set first so that a win triggered by a hunter leaving inside forceQuitAllPlayers cannot
		// schedule another restart.
		stopped = true;
		
		//remove effects
		if(getHunter() != null) {
			for(Player p : players) {
				if(!getHunter().getPlayer().canSee(p)) {
					getHunter().getPlayer().showPlayer(p);
				}
			}
		}
		
		gameJailManager.deactivateJails();
		cancelAllTasks();
		forceQuitAllPlayers();
		setGameState(GameState.STOPPED);
		
		if(DeadByDaylight.getInstance().getConfig().getBoolean("is_bungee")) {
			for(Player p : Bukkit.getOnlinePlayers()) {
				p.kickPlayer("Server is restarting...");
			}
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), DeadByDaylight.getInstance().getConfig().getString("restart_command"));
		}else {
			DeadByDaylight.getInstance().getGameManager().reloadGame(this);	
		}
	}

	private void cancelAllTasks() {
		Bukkit.getScheduler().cancelTask(runID);
	}
	
	private void forceQuitAllPlayers() {
		// Copies the names first because leave() removes each player from players, which would
		// break iteration over that list.
		ArrayList<String> playerNames = new ArrayList<String>();
		for(Player p : players) {
			playerNames.add(p.getName());
		}
		for(String s : playerNames) {
			leave(Bukkit.getPlayer(s));
		}
	}
	
	private void teleportAllPlayersToTheirSpawn() {
		
		// Every player except the hunter is a survivor, so indices run from 0 to size-2. With 5
		// players that is spawns 0 to 3, and the setup must provide one spawn per index.
		for(int i = 0; i <= players.size()-2; i++) {
			getSurvivors().get(i).getPlayer().teleport(setup.getSurvivorSpawn(i));
		}
		getHunter().getPlayer().teleport(setup.getHunterSpawnLoc());
	}
	
	/**
	 * The hunter is added to characters after the survivors so setSpeedsAndAddGame covers both.
	 */
	private void createGamePlayers() {
		gamePlayerManager.randomSetHunter();
		gamePlayerManager.automaticallySetSurvivors();
		gamePlayerManager.characters.add(getHunter());
	}
	
	public void addViewSkill(de.pelvatro.dbd.characters.Character s) {
		// The view skill and its item are only given when the blindness effect is enabled.
		if(DeadByDaylight.getInstance().getConfig().getBoolean("blindness_effect")) {
			s.registerSkill(new ViewSkill());
			s.getPlayer().getInventory().addItem(new ItemCreator().create(XMaterial.ENDER_EYE.parseMaterial(), "§6View §7- Skill").build());
		}
	}
	
	/**
	 * Gets called when a player misses to start the game as a survivor so the player will be set automatically
	 * @param p the player that will be set as a survivor
	 * @return the created (automatically joined) Survivor
	 */
	public Survivor setAutoSurvivor(Player p) {
		// Uses the name chosen in the lobby, "Steve" by default, so that name must resolve in the
		// character manager.
		String playersSurvivor = gamePlayerManager.playersSurvivorChoose.get(p.getUniqueId());
		String classNamePath = DeadByDaylight.getInstance().getCharacterManager().getCharacterByName(playersSurvivor).getClass().getName();
		
		Survivor survivor = null;
		try {
			 // Builds a new instance of the registered character's class. It needs a public
			 // constructor taking a Player. On any failure the stack trace is printed and null is
			 // returned.
			 Class cl = Class.forName(classNamePath);
			 Constructor con = cl.getConstructor(Player.class);
			 survivor = (Survivor) con.newInstance(p);
		 }catch(Exception ex) {
			 ex.printStackTrace();
		 }
		return survivor;
	}
	
	/**
	 * Sends all players of this game a message with the game prefix in front
	 * @param message the message that will be sent
	 */
	public void broadcastMessage(String message) {
		for(Player p : players) {
			p.sendMessage(DeadByDaylight.getPrefix() + message);
		}
	}
	
	/**
	 * Returns null when p is not a survivor.
	 */
	public Survivor getSurvivorByPlayer(Player p) {
		for(Survivor s : getSurvivors()) {
			if(s.getPlayer().equals(p)) {
				return s;
			}
		}
		return null;
	}
	
	public ArrayList<Survivor> getSurvivors() {
		return gamePlayerManager.survivors;
	}
	
	public String getName() {
		return getSetup().getGameName();
	}
	
	public void setSetup(GameSetup setup) {
		this.setup = setup;
	}
	
	public GameSetup getSetup() {
		return setup;
	}
	
	public void setGameState(GameState gameState) {
		this.gameState = gameState;
		// Sign updates are skipped while the join sign manager is null.
		if(DeadByDaylight.getInstance().getJoinSignManager() != null) {
			DeadByDaylight.getInstance().getJoinSignManager().updateAllSigns();
		}
		// STOPPED always implies stopped, and the reverse is not set here.
		if(gameState == GameState.STOPPED) {
			stopped = true;
		}
	}
	
	public GameState getGameState() {
		return gameState;
	}
	
	public Hunter getHunter() {
		return gamePlayerManager.hunter;
	}
	
	public ArrayList<Player> getPlayers() {
		return players;
	}
	
	public boolean isStopped() {
		return stopped;
	}
}
