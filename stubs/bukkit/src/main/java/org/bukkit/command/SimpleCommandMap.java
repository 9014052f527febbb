// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    /** Registers the name and aliases, each also as "prefix:label"; a label already taken stays with its owner. */
    @Override
    public boolean register(String fallbackPrefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(0, command.getName());
        boolean registered = false;
        for (String label : labels) {
            label = label.toLowerCase(Locale.ENGLISH);
            // The prefixed key keeps its first command in this stub, where Bukkit overwrites it
            // with the newest.
            knownCommands.putIfAbsent(fallbackPrefix.toLowerCase(Locale.ENGLISH) + ":" + label, command);
            registered |= knownCommands.putIfAbsent(label, command) == null;
        }
        command.register(this);
        return registered;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command target = getCommand(args[0]);
        if (target == null) {
            return false;
        }
        // The label is passed as typed in this stub; Bukkit passes it lower-cased.
        target.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        String[] args = cmdLine.split(" ", -1);
        Command target = getCommand(args[0]);
        return target == null ? null : target.tabComplete(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }
}
