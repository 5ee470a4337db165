// Stand-in for org.bukkit.inventory.PlayerInventory: 36 slots, four armour slots and the held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = new ItemStack[4];
        if (items != null) {
            System.arraycopy(items, 0, armor, 0, Math.min(4, items.length));
        }
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    /**
     * Any slot is accepted here; Bukkit throws IllegalArgumentException outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public void clear() {
        super.clear();
        armor = new ItemStack[4];
    }
}
