/*
 * Base class for perks: each subclass supplies a name, an item name that PerkManager matches
 * against, an item and the onUse effect. use() finds the player's character in their game, and
 * only if that character may use a perk does it notify the character, consume one held item, apply
 * the effect and report it.
 */
package de.pelvatro.dbd.perks;

import de.pelvatro.dbd.characters.Character;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class Perk {

    private String name, itemName;
    private ItemStack item;

    public Perk(String name, String itemName, ItemStack item) {
        this.name = name;
        this.itemName = itemName;
        this.item = item;
    }

    public void use(Player p) {
        Character character = getPlayersCharacter(p);
        if(character != null && character.canUsePerk) {
            character.onUsePerk();
            removePlayersItemInHand(p);
            onUse(p);
            p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("used_perk", name));
        } else {
            // Sent whenever no character was found or canUsePerk is false.
            p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("perk_cooldown"));
        }
    }

    public Character getPlayersCharacter(Player player) {
        Game game = getPlayersGame(player);
        // Survivors are looked up first; a player who is not a survivor is taken to be the game's
        // hunter.
        Character character = game.getSurvivorByPlayer(player);
        if(character == null) {
            character = game.getHunter();
        }
        return character;
    }

    public Game getPlayersGame(Player p) {
        return DeadByDaylight.getInstance().getGameManager().getPlayersGame(p);
    }

    public abstract void onUse(Player p);

    private void removePlayersItemInHand(Player p) {
        // One item is taken only when the held item has a display name; e.g. a stack of 3 named
        // papers drops to 2.
        if (p.getItemInHand() != null && p.getItemInHand().getItemMeta() != null && p.getItemInHand().getItemMeta().getDisplayName() != null) {
            p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
        }
    }

    public String getName() {
        return name;
    }
    public String getItemName() {
        return itemName;
    }
    public ItemStack getItem() {
        return item;
    }
}
