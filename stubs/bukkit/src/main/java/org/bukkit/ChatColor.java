// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit;

public enum ChatColor {
    ;

    /** Drops every § and the code character after it. */
    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("§.?", "");
    }
}
