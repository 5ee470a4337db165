/*
 * Saves a player's inventory and armour by UUID for the length of a game and restores them
 * afterwards. savePlayersInv stores both arrays and then clears the player. setPlayersInvBack puts
 * back whatever was stored and drops the entries, so a second restore without a new save changes
 * nothing.
 */
package de.pelvatro.dbd.inventories;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GameInventoryManager {

	private HashMap<UUID, ItemStack[]> playersInv;
	private HashMap<UUID, ItemStack[]> playersArmor;
	
	public GameInventoryManager() {
		playersInv = new HashMap<>();
		playersArmor = new HashMap<>();
	}
	
	public void savePlayersInv(Player p) {
		playersInv.put(p.getUniqueId(), p.getInventory().getContents());
		playersArmor.put(p.getUniqueId(), p.getInventory().getArmorContents());
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
	}
	
	/**
	 * Clears without storing anything, so items are lost unless savePlayersInv ran earlier.
	 */
	public void clearPlayersInventory(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
	}
	
	public void setPlayersInvBack(Player p) {
		if(playersInv.get(p.getUniqueId()) != null)
			p.getInventory().setContents(playersInv.get(p.getUniqueId()));
		if(playersArmor.get(p.getUniqueId()) != null)
			p.getInventory().setArmorContents(playersArmor.get(p.getUniqueId()));
		playersInv.remove(p.getUniqueId());
		playersArmor.remove(p.getUniqueId());
	}
}
