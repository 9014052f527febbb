// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    void sendTitle(String title, String subtitle);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
