/*
 * Shows floating text by spawning an invisible, gravity-free armor stand whose custom name is
 * always displayed; setText swaps the text and remove despawns the stand.
 */
package de.pelvatro.dbd.extra;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class Hologram {

	String name;
	ArmorStand armorStand;

	public Hologram(String name, Location loc, String text) {
		this.name = name;
		armorStand = loc.getWorld().spawn(loc, ArmorStand.class);
		setup(text);
	}

	public void setup(String text) {
		armorStand.setArms(false);
		armorStand.setCustomName(text);
		armorStand.setCustomNameVisible(true);
		armorStand.setCanPickupItems(false);
		armorStand.setVisible(false);
		armorStand.setMaxHealth(2048);
		armorStand.setHealth(2048);
		armorStand.setGravity(false);
	}

	public void setText(String text) {
		armorStand.setCustomName(text);
	}

	public void remove() {
		if (armorStand != null) {
			armorStand.remove();
		}
	}
}
