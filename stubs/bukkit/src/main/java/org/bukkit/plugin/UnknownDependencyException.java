// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

/** Never thrown here: the stand-in loads no dependencies. */
public class UnknownDependencyException extends RuntimeException {
}
