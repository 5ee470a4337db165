/*
 * Shows a 54 slot character menu and handles clicks in it. Survivors fill the slots from 0 upward
 * and hunters fill the slots from 27 upward. Each icon carries the character name in green and a
 * lore line saying whether the player owns it or what it costs. The click listener recognises the
 * menu by its title and recovers the character from the item's display name by stripping the
 * colour code. It then records the character as the player's choice in their game or tries to buy
 * it.
 */
package de.pelvatro.dbd.gui;

import de.pelvatro.dbd.characters.Character;
import de.pelvatro.dbd.characters.CharacterManager;
import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.game.Game;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.settings.SettingsManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CharacterGUI implements Listener {

	DeadByDaylight dbd = DeadByDaylight.getInstance();
	ItemCreator itemCreator = new ItemCreator();
	CharacterManager characterManager = dbd.getCharacterManager();

	ArrayList<Survivor> survivors = (ArrayList<Survivor>) characterManager.getSurvivors();
	ArrayList<Hunter> hunters = (ArrayList<Hunter>) characterManager.getHunters();

	final String alreadyHavingString = "§6Click to use";
	/**
	 * The price goes into %s through String.format when the icon for an unowned character is
	 * built.
	 */
	final String clickToBuyString = "§cClick to buy for §6%s$";

	public void openInventory(Player player) {
		Inventory inventory = getNewInventory();
		fillInventoryBasedOnPlayersCharacters(player, inventory);
		player.openInventory(inventory);
	}

	private Inventory getNewInventory() {
		return Bukkit.createInventory(null, 54, SettingsManager.CHANGE_CHARACTER_TITLE);
	}

	private void fillInventoryBasedOnPlayersCharacters(Player player, Inventory inventory) {
		int counter = 0;
		for(Survivor survivor : survivors) {
			inventory.setItem(counter++, getPlayerBaseCharacterItem(player, survivor));
		}
		// The counter jumps to 27, so the hunters start their own range after the survivors.
		counter = 27;   //Start of second line
		for(Hunter hunter : hunters) {
			inventory.setItem(counter++, getPlayerBaseCharacterItem(player, hunter));
		}
	}

	private ItemStack getPlayerBaseCharacterItem(Player player, Character character) {
		// Characters priced at 0.0 are granted as soon as they are shown, so free characters
		// appear as owned the first time the menu opens.
		if(characterManager.hasCharacter(player, character) == false && character.getPrice() == 0.0) {
			characterManager.enableCharacterForPlayer(character, player);
		}
		if(characterManager.hasCharacter(player, character)) {
			return itemCreator.create(character.getIconMaterial(), "§a" + character.getCharacterName()).setLore(alreadyHavingString).build();
		} else {
			return itemCreator.create(character.getIconMaterial(), "§a" + character.getCharacterName()).setLore(String.format(clickToBuyString, character.getPrice())).build();
		}
	}

	@EventHandler
	public void onGUIClick(InventoryClickEvent event) {
		// Only views carrying the menu title are handled. Cancelling the click stops the icon from
		// being taken or moved.
		if(!event.getView().getTitle().equals(SettingsManager.CHANGE_CHARACTER_TITLE))
			return;
		event.setCancelled(true);
		Player p = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		if(item == null || item.getType() == XMaterial.AIR.parseMaterial()) {
			return;
		}
		String itemName = getItemDisplayName(item);
		if(itemName == null || itemName.isEmpty()) {
			return;
		}
		// Icon names are built as "§a" plus the character name, so removing "§a" gives back the
		// name that getCharacterByName looks up.
		String characterName = itemName.replace("§a", "");
		playerClickCharacter(p, characterName);
	}

	private void playerClickCharacter(Player p, String characterName) {
		Character character = characterManager.getCharacterByName(characterName);
		if(character == null)
			return;
		// Owned characters are selected and others go to the purchase path; the menu closes either
		// way.
		if(characterManager.hasCharacter(p, character)) {
			selectCharacter(p, character);
		} else {
			characterManager.tryBuyCharacter(p, character);
		}
		p.closeInventory();
	}

	private void selectCharacter(Player p, Character c) {
		Game game = DeadByDaylight.getInstance().getGameManager().getPlayersGame(p);
		if(c instanceof Survivor) {
			p.sendMessage(DeadByDaylight.getPrefix() + "You choosed the survivor " + c.getCharacterName());
			// Map.replace writes only when the player already has an entry, so the choice is
			// stored only for players the game has registered for that role.
			game.gamePlayerManager.playersSurvivorChoose.replace(p.getUniqueId(), c.getCharacterName());
		} else if(c instanceof Hunter) {
			p.sendMessage(DeadByDaylight.getPrefix() + "You choosed the hunter " + c.getCharacterName());
			game.gamePlayerManager.playersHunterChoose.replace(p.getUniqueId(), c.getCharacterName());
		}
	}

	private String getItemDisplayName(ItemStack item) {
		// Missing meta or an empty display name yields null, which the click handler treats as
		// nothing to do.
		if(item == null || item.getItemMeta() == null || item.getItemMeta().getDisplayName().isEmpty()) {
			return null;
		}
		return item.getItemMeta().getDisplayName();
	}
}
