package de.jalsalix.pluginmanager.guis;

import de.jalsalix.pluginmanager.Main;
import de.jalsalix.pluginmanager.checks.VersionCheck;
import de.jalsalix.pluginmanager.utils.Ite;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUI_Main implements Listener {

    /**
     * Five-row main menu. The title embeds this plugin's version, so handleMainGUIClick has to
     * rebuild the same string to recognise the view.
     */
    public static Inventory Main() {
        Inventory inv = Ite.createInventory("§7UltimatePluginManager " + Bukkit.getPluginManager().getPlugin("UltimatePluginManager").getDescription().getVersion(), 5);
        File folder = new File(Main.getPlugin().getDataFolder().getParent());
        Runtime r = Runtime.getRuntime();
        // free disk space in megabytes
        Integer Freespace = (int) (folder.getFreeSpace() / 1000 / 1000);
        // Free memory is shown in raw bytes, unlike the disk and total RAM figures.
        Ite.createItem(inv, Material.LIME_CONCRETE, "§aPlugins", 1, 25, "", "§aClick §7to view", "§7and manage all the", "§bPlugins", "", "§7Space left : §b" + Freespace + " Megabyte", "", "§7Path : §b" + folder.listFiles().length, "", "§7Memory Usage : §b" + r.freeMemory());
        Ite.createItem(inv, Material.PAPER, "§aInfo", 1, 36, "", "§7This plugin is developed", "§7by §ePlugin_Author", "", "§7Make sure to check out", "§7his other plugins!", "", "§5Draconic Evolution §7is his best plugin!");
        Ite.createItem(inv, Material.WRITABLE_BOOK, "§aPlugin Blacklist", 1, 13, "", "§7Here you can define", "§aplugins §7that shouldn't", "§7be disableable");
        // Total RAM uses decimal megabytes: 2147483648 bytes shows as 2147.
        Ite.createItem(inv, Material.BOOKSHELF, "§aServer Information", 1, 40, "", "§7Version : §b" + Bukkit.getServer().getVersion(), "§7Address : §b" + Bukkit.getServer().getIp(), "§7Server Name : §b" + Bukkit.getServer().getName(), "§7Total Ram : §b" + (r.totalMemory() / 1000 / 1000) + " Megabyte", "§7Active Workers :", "§b" + Bukkit.getServer().getScheduler().getActiveWorkers().size());
        // This runs every time the menu is built. openMainGUI reads getNewestVersion afterwards
        // for the updater banner.
        VersionCheck.checkVersion();
        return inv;
    }

    /**
     * Slot 31 shows the updater banner. It is gray when the newest version is unknown, red with
     * "current -> newest" when the versions differ, and lime when they are equal.
     */
    public static void openMainGUI(Player p) {
        Inventory inv = Main();
        // The inventory is opened before slot 31 is filled; the later setItem calls change the
        // same open inventory.
        p.openInventory(inv);

        ItemStack info = new ItemStack(Material.RED_BANNER, 1);
        ItemMeta meta = info.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        meta.setDisplayName("§aUpdater");
        if (VersionCheck.getNewestVersion() != null) {
            if (!(Main.getPlugin().getDescription().getVersion().equals(VersionCheck.getNewestVersion()))) {
                info.setType(Material.RED_BANNER);
                lore.add("");
                lore.add("§7Version Update : §b" + Main.getPlugin().getDescription().getVersion() + " §7-> §b" + VersionCheck.getNewestVersion());
                lore.add("");
            }
        }

        if (VersionCheck.getNewestVersion() == null) {
            info.setType(Material.GRAY_BANNER);
            lore.add("");
            lore.add("§7Problems : §cConnection Error");
            lore.add("§ccould not connect to SpigotMC");
            lore.add("");
        }
        meta.setLore(lore);
        info.setItemMeta(meta);
        inv.setItem(31, info);

        // equals with a null argument is false, so the lime banner replaces the item set above
        // only when a newest version is known and matches.
        if (Main.getPlugin().getDescription().getVersion().equals(VersionCheck.getNewestVersion())) {
            inv.setItem(31, Ite.createItemStack("§aUpdater", Material.LIME_BANNER, 1, "", "§aYou are running the", "§anewest version", "", "§7(§e" + VersionCheck.getNewestVersion() + "§7)"));
        }
    }

    @EventHandler
    public void handleMainGUIClick(InventoryClickEvent e) {
        if (e.getView().getTitle().equals("§7UltimatePluginManager " + Bukkit.getPluginManager().getPlugin("UltimatePluginManager").getDescription().getVersion())) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            if (e.getCurrentItem() == null) {
                return;
            }
            if (e.getCurrentItem().getType() == Material.LIME_CONCRETE) {
                GUI_PluginList.openPluginList(player);
            } else if (e.getCurrentItem().getType() == Material.WRITABLE_BOOK) {
                GUI_Blacklist.openList(player);
            }
        }
    }
}
