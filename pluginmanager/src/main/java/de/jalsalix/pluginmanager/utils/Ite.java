/*
 * Builds named Bukkit items with lore and puts them into inventory slots or player inventories. It
 * also creates holder-less inventories sized by row count and removes items by material and
 * display-name text. Each builder follows the same steps: create an ItemStack of the material and
 * amount, fetch its ItemMeta, set the name and lore, write the meta back, then place or return the
 * stack.
 */
package de.jalsalix.pluginmanager.utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Ite {

	/**
	 * Lore lines come from the varargs in order, so with no extra arguments the lore is an empty
	 * list; the new item replaces whatever was in the slot.
	 */
	public static void createItem(final Inventory inv, final Material material, final String NAME, final Integer amount, final Integer slot, final String... list) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(NAME);
		meta.setLore(Arrays.asList(list));
		// The name and lore only reach the stack once the edited meta is set back on it.
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}

	/**
	 * Same as createItem but with exactly three lore lines, kept in argument order.
	 */
	public static void createItemLore3(final Inventory inv, final Material material, final String NAME, final Integer amount, final Integer slot, final String lore1,
			final String lore2, final String lore3) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(NAME);
		final ArrayList<String> loreList = new ArrayList<>();
		loreList.add(lore1);
		loreList.add(lore2);
		loreList.add(lore3);
		meta.setLore(loreList);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}

	public static void createItemLore5(final Inventory inv, final Material material, final String NAME, final Integer amount, final Integer slot, final String lore1,
			final String lore2, final String lore3, final String lore4, final String lore5) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(NAME);
		final ArrayList<String> loreList = new ArrayList<>();
		loreList.add(lore1);
		loreList.add(lore2);
		loreList.add(lore3);
		loreList.add(lore4);
		loreList.add(lore5);
		meta.setLore(loreList);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
	}

	public static void giveItem(final Player player, final Material material, final String NAME, final Integer amount) {
		final ItemStack item = new ItemStack(material, amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(NAME);
		item.setItemMeta(meta);
		player.getInventory().addItem(item);
	}

	public static ItemStack createItemStack(final String Name, final Material material, final Integer Amount, final String... list) {
		final ItemStack item = new ItemStack(material, Amount);
		final ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Name);
		meta.setLore(Arrays.asList(list));
		item.setItemMeta(meta);
		return item;
	}

	public static void removeItem(final Player player, final Material material, final String NAME) {
		// Empty slots come back as null in getContents, hence the null check below.
		for (final ItemStack items : player.getInventory().getContents()) {
			if ((items != null) && (items.getType() == material)) {
				// items without a custom name cannot match
				if (items.hasItemMeta() && items.getItemMeta().hasDisplayName()
						&& items.getItemMeta().getDisplayName().contains(NAME)) {
					player.getInventory().remove(items);
				}
			}
		}
	}

	public static Inventory createInventory(final String title, final Integer rows) {
		// The size is always a multiple of nine as Bukkit requires, e.g. rows 3 gives 27 slots.
		return Bukkit.createInventory(null, 9 * rows, title);
	}

	public static void giveItemStack(final Player player, final ItemStack item) {
		player.getInventory().addItem(item);
	}

}
