/*
 * Loads messages.yml from the plugin's data folder, creating an empty file if needed, and
 * registers English default texts. Defaults are copied into the file and saved, so missing keys
 * get written while values already edited in the file are kept. getMessage then turns & colour
 * codes into § and fills the %s1 and %s2 placeholders. load has to run before any getMessage call,
 * because config stays null until then.
 */
package de.pelvatro.dbd.extra;

import de.pelvatro.dbd.main.DeadByDaylight;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

	private static File file;
	private static YamlConfiguration config;
	
	/**
	 * If creating the file fails, the stack trace is printed and loading goes on; a missing or
	 * empty file loads as an empty configuration.
	 */
	public static void load() {
		file = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "messages.yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
		addDefaults();
	}
	
	private static void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void addDefaults() {
		// With copyDefaults on, the save below writes every default key into the file, while
		// values already present in the file override the defaults.
		config.options().copyDefaults(true);
		
		config.addDefault("missing_permission", "You are missing the permission: &6");
		
		// Filled through getMessage(name, int): with 5 this gives "Game starts in§6 5 §7seconds.".
		config.addDefault("game_countdown_counting", "Game starts in&6 %s1 &7seconds.");
		config.addDefault("game_countdown_at_1", "Game starts in&6 %s1 &7second.");
		config.addDefault("game_countdown_start", "Game starts now!");
		config.addDefault("game_restarting", "Game restarting in &6%s1 seconds.");
		config.addDefault("all_generators_repaired", "All generators got reparied! Survivors now have to find an escape door.");
		
		config.addDefault("you_are_the_hunter", "You are the hunter!");
		config.addDefault("title_hunter", "&5HUNTER!");
		config.addDefault("title_hang_all", "&6Hang all survivors!");
		
		config.addDefault("you_are_a_survivor", "You are a survivor! Class: %s1");
		
		// Takes two inputs: getMessage("player_joined", "p1", "3") gives "p1 joined the game.
		// §6[3/5]".
		config.addDefault("player_joined", "%s1 joined the game. &6[%s2/5]");
		config.addDefault("player_left", "%s1 left the game.");
		
		config.addDefault("no_survivor_left", "No survivor left!");
		config.addDefault("dbd_start_rights", "You have the rights to use &6/dbd start");
		config.addDefault("player_died", "The player %s1 died.");
		config.addDefault("now_spectating", "Now spectating the game.");
		
		config.addDefault("you_escaped", "You escaped!");
		config.addDefault("title_you_escaped", "&aYou escaped!");
		config.addDefault("got_all_survivors", "Got all survivors!");
		config.addDefault("title_got_all_survivors", "&aGot all survivors!");
		config.addDefault("title_win", "&cWin!");
		config.addDefault("hunter_got_you", "&5Hunter got you!");
		config.addDefault("all_survivors_escaped", "&5All survivors escaped!");
		
		config.addDefault("force_start", "Force starting the game.");
		config.addDefault("waiting_for_players", "Waiting for more players...");
		
		config.addDefault("not_enough_money", "You dont have enough money.");
		config.addDefault("already_own", "You already own this character.");
		config.addDefault("you_bought", "You bought this character!");
		
		config.addDefault("used_perk", "You used the perk: &6%s1");
		
		config.addDefault("chest_already_open", "Chest already got opened!");
		config.addDefault("random_perk", "&2Got a perk!");
		config.addDefault("right_click", "&6Right click!");
		
		config.addDefault("you_cant_drop", "You cant drop this item now.");
		
		config.addDefault("survivor_task", "&2Repair all Generators!");
		config.addDefault("hunter_task", "&cHang all survivors!");
		
		config.addDefault("title_generator_repaired", "&6Generator repaired!");
		config.addDefault("title_generators_left", "&5%s1 left");
		config.addDefault("title_survivor_is_crawling", "&6%s1 is crawling");
		config.addDefault("title_survivor_is_in_jail", "&6%s1 is in a jail");
		
		config.addDefault("got_nearest_survivors_location", "Got nearest survivors location!");
		config.addDefault("got_hunters_location", "Got hunters location");
		
		config.addDefault("hotbar_generators_left", "&5Generators left: &6%s1");
		
		config.addDefault("more_players_for_forcestart", "Minimum 2 players needed.");
		
		config.addDefault("send_hunter", "&cHunter is &6%s1");
		
		config.addDefault("you_are_stunned", "&cYou are stunned.");
		
		config.addDefault("on_click_player", "It is &6%s1");
		
		config.addDefault("one_hit_left", "Hunter hit you! &6%s1 hit left.");
		config.addDefault("hunter_picked_you_up", "The hunter picked you up!");
		
		config.addDefault("try_again_safe", "Try again! &6Chance: 1/20");
		
		config.addDefault("three_seconds_speedboost", "You got hit by hunter! 3 Seconds speed boost before crawling!");
		config.addDefault("you_safed_him", "You safed him!");
		config.addDefault("you_can_walk_again", "You can walk again!");
		config.addDefault("you_are_now_crawling", "You are now crawling! Other players can help you with rightclick!");
		config.addDefault("perk_cooldown", "Perks have cooldown of 20 seconds!");
		// Both placeholders are filled by the three-argument getMessage.
		config.addDefault("struggle", "Struggle &6[%s1/%s2]");
		
		// Writes the defaults to disk, so a freshly created file ends up holding every message.
		saveConfig();
	}
	
	/**
	 * Every & becomes §, including any & meant as literal text. The name needs a value or a
	 * default, otherwise getString returns null and the replace call throws.
	 */
	public static String getMessage(String name) {
		return config.getString(name).replace("&", "§");
	}
	
	/**
	 * Every %s1 in the text is replaced, not just the first one.
	 */
	public static String getMessage(String name, String in) {
		return getMessage(name).replace("%s1", in);
	}
	
	/**
	 * %s1 is replaced first, so an in1 that itself contains "%s2" is also filled with in2.
	 */
	public static String getMessage(String name, String in1, String in2) {
		return getMessage(name).replace("%s1", in1).replace("%s2", in2);
	}
	
	/**
	 * The number is converted with String.valueOf, so 3 becomes "3".
	 */
	public static String getMessage(String name, int in) {
		return getMessage(name).replace("%s1", String.valueOf(in));
	}
	
}
