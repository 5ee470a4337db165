/*
 * Keeps plugin settings as static fields. setup registers defaults, lets copyDefaults write any
 * missing keys into the plugin config, saves it, and then copies selected values into the fields.
 * The config reference is taken when the class loads, through DeadByDaylight.getInstance(), so the
 * class must not be touched before the plugin instance exists. The MySQL, bungee, update, effect
 * and command keys are only given defaults here.
 */
package de.pelvatro.dbd.settings;

import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsManager {

  /**
   * Captured once, so the fields reflect the config only as it was when setup last ran.
   */
  private static YamlConfiguration config = (YamlConfiguration) DeadByDaylight.getInstance().getConfig();

  public static String CHANGE_CHARACTER_TITLE;
  public static double generator_speed_multiplier, jail_damage_multiplier;
  public static int struggle_amount;
  public static String update_server;

  public static void setup() {
    config.options().copyDefaults(true);
    config.addDefault("is_bungee", false);
    config.addDefault("mysql.host", "localhost");
    config.addDefault("mysql.port", 3306);
    config.addDefault("mysql.database", "dbd");
    config.addDefault("mysql.user", "dbd");
    config.addDefault("mysql.password", "");
    config.addDefault("update_server", "https://plugin-updates.example");
    config.addDefault("auto_update", false);
    config.addDefault("blindness_effect", true);
    config.addDefault("struggle_amount", 80);
    // Stored as floats but read back with getDouble.
    config.addDefault("generator_speed_multiplier", 2F);
    config.addDefault("jail_damage_multiplier", 1F);
    config.addDefault("gui_titles.changecharacters", "Change characters");
    config.addDefault("leave_command", "if you want to send a comment when a player left you can do it here. Use \"playername\" to get the players name.");
    config.addDefault("restart_command", "reload");

    DeadByDaylight.getInstance().saveConfig();

    // Values are read only after saving, so a user's edited values override the defaults just
    // registered.
    CHANGE_CHARACTER_TITLE = config.getString("gui_titles.changecharacters");
    generator_speed_multiplier = config.getDouble("generator_speed_multiplier");
    jail_damage_multiplier = config.getDouble("jail_damage_multiplier");
    struggle_amount = config.getInt("struggle_amount");
    update_server = config.getString("update_server");
  }

}
