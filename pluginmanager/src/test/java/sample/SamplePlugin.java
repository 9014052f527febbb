package sample;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** Test data: another plugin for the stand-in server, which tells when it is enabled, disabled and run. */
public class SamplePlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(getName() + " enabled");
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(getName() + " disabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(getName() + " ran " + label);
        return true;
    }
}
