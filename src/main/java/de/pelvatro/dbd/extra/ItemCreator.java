/*
 * Fluent builder for named item stacks: create starts a new item and its meta, setLore and
 * setDurability change them, and build writes the meta back and returns the item. Item and meta
 * are static, so every instance shares one item in progress, and each chain must begin with
 * create.
 */
package de.pelvatro.dbd.extra;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

	private static ItemStack item;
	private static ItemMeta meta;
	
	public ItemCreator() {
		
	}
	
	/**
	 * Replaces the shared item, so lore or durability set before this call is lost.
	 */
	public ItemCreator create(Material material, String name) {
		item = new ItemStack(material);
		meta = item.getItemMeta();
		meta.setDisplayName(name);
		return this;	
	}
	
	public ItemCreator setLore(String ... strings) {
		ArrayList<String> list = new ArrayList<>();
		for (String s : strings) {
			list.add(s);
		}
		meta.setLore(list);
		return this;
	}
	
	public ItemCreator setLore(ArrayList<String> list) {
		meta.setLore(list);
		return this;
	}
	
	public ItemCreator setDurability(short d) {
		item.setDurability(d);
		return this;
	}
	
	/**
	 * Lore changes reach the item only here, because they are made on the separate meta object.
	 */
	public ItemStack build() {
		item.setItemMeta(meta);
		return item;
	}
}
