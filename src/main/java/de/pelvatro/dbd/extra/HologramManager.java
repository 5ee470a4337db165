package de.pelvatro.dbd.extra;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

public class HologramManager {

	/**
	 * Removes the armor stands of the location's world that stand near it (holograms, crawl stands)
	 * @param loc the location
	 */
	public static void removeArmorstandsInRange(Location loc) {
		for (Entity entity : loc.getWorld().getEntities()) {
			if (entity instanceof ArmorStand && entity.getLocation().distance(loc) < 2) {
				entity.remove();
			}
		}
	}
}
