// Stand-in for org.bukkit.entity.HumanEntity: name, inventory, open inventory and game mode.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        openInventory = new InventoryView(this, inv);
        return openInventory;
    }

    /** The open inventory, or null while the player sees only his own. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            InventoryView view = openInventory;
            openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Fires no PlayerGameModeChangeEvent, which Bukkit fires when a player's game mode changes.
     */
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }
}
