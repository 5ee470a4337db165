/*
 * Stores named locations in locations.yml, keeping world name, x, y, z, yaw and pitch under a
 * section per name, and saves to disk after each change. setup has to run before any other call,
 * because config stays null until then. The file path is taken from the plugin instance when the
 * class is first loaded.
 */
package de.pelvatro.dbd.extra;

import de.pelvatro.dbd.main.DeadByDaylight;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationManager {

	private static File file = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "locations.yml");
	private static YamlConfiguration config;

	public static void setup() {
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public static void saveLocation(String name, Location loc) {
		// A null location is ignored, so nothing is written or saved.
		if(loc == null) {
			return;
		}
		config.set(name + ".world", loc.getWorld().getName());
		config.set(name + ".x", loc.getX());
		config.set(name + ".y", loc.getY());
		config.set(name + ".z", loc.getZ());
		config.set(name + ".yaw", loc.getYaw());
		config.set(name + ".pitch", loc.getPitch());
		saveConfig();
	}

	public static Location getLocation(String name) {
		// An unknown name returns null instead of a location.
		if (!config.isSet(name)) {
			return null;
		}
		String worldname = config.getString(name + ".world");
		double x = config.getDouble(name + ".x");
		double y = config.getDouble(name + ".y");
		double z = config.getDouble(name + ".z");
		// Yaw and pitch are read back as doubles and narrowed to float.
		float yaw = (float) config.getDouble(name + ".yaw");
		float pitch = (float) config.getDouble(name + ".pitch");
		// If the world is not loaded, Bukkit.getWorld returns null and the location carries no
		// world.
		return new Location(Bukkit.getWorld(worldname), x, y, z, yaw, pitch);
	}

	public static void deleteLocation(String name) {
		// Setting the section to null removes all six keys under the name at once.
		config.set(name, null);
		saveConfig();
	}

	private static void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
