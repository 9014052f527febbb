// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + commandLabel + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
            return true;
        }
        return executor.onCommand(sender, this, commandLabel, args);
    }

    /** Without a completer of its own the executor completes, when it is a TabCompleter. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (executor instanceof TabCompleter) {
            return ((TabCompleter) executor).onTabComplete(sender, this, alias, args);
        }
        return super.tabComplete(sender, alias, args);
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? owningPlugin : executor;
    }
}
