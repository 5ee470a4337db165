package de.pelvatro.dbd.chests;

import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.perks.Perk;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GamePerkChestManager {
	
	/**
	 * The chests that were already opened in this game
	 */
	private ArrayList<Block> openedChests = new ArrayList<>();
	
	/**
	 * Gives the player the item of a random perk, once for each chest
	 * @param p the player that opens the chest
	 * @param loc the location of the chest
	 */
	public void openChest(Player p, Location loc) {
		if(openedChests.contains(loc.getBlock())) {
			p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("chest_already_open"));
			return;
		}
		openedChests.add(loc.getBlock());
		ArrayList<Perk> perks = DeadByDaylight.getInstance().getPerkManager().perks;
		Perk perk = perks.get(DeadByDaylight.getRandom(0, perks.size()));
		p.getInventory().addItem(perk.getItem());
		p.sendTitle(LanguageManager.getMessage("random_perk"), LanguageManager.getMessage("right_click"));
	}
}
