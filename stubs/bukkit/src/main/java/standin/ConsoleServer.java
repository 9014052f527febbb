// Stand-in for a Minecraft server (stubs/bukkit): no world, network or protocol. It loads the jars in
// plugins/, ticks 20 times a second and, between ticks, lets one player, Steve, act on the lines read
// from standard input (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class ConsoleServer implements Server {
    private final PrintStream out;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, commandMap);
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPlayer player;
    private final ConsoleCommandSender console = new Console();
    private long tickMillis = 50;
    private boolean running = true;

    public ConsoleServer(PrintStream out) {
        this.out = out;
        this.player = new StandInPlayer(out);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8"));
        ConsoleServer server = new ConsoleServer(out);
        Bukkit.setServer(server);
        server.loadPlugins(new File("plugins"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(line);
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        server.run(lines);
        System.exit(0);
    }

    /** Loads every jar of the folder in name order (onLoad), then enables them. */
    private void loadPlugins(File folder) {
        folder.mkdirs();
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in file-name order only; a Bukkit server orders them by their depend,
        // softdepend and loadbefore entries.
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                pluginManager.loadPlugin(jar).onLoad();
            } catch (Exception e) {
                out.println("Could not load " + jar + ": " + e);
            }
        }
        // All plugins are enabled in one pass, whatever their load setting; Bukkit enables load:
        // STARTUP plugins before the worlds and the rest after them.
        for (Plugin plugin : pluginManager.getPlugins()) {
            try {
                pluginManager.enablePlugin(plugin);
            } catch (RuntimeException | LinkageError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ticks on a fixed grid of tickMillis, handling the lines that came in after each tick, until
     * "stop"; then disables every plugin, the last loaded first.
     */
    private void run(BlockingQueue<String> lines) throws InterruptedException {
        long next = System.nanoTime();
        while (running) {
            scheduler.tick();
            for (String line = lines.poll(); running && line != null; line = lines.poll()) {
                try {
                    handle(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            next += tickMillis * 1000000L;
            Thread.sleep(Math.max(0, next - System.nanoTime()) / 1000000L);
        }
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins[i]);
        }
    }

    private void handle(String line) {
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
            pluginManager.callEvent(event);
            if (!event.isCancelled() && !commandMap.dispatch(player, line.substring(1))) {
                player.sendMessage("Unknown command");
            }
        } else if (words[0].equals("console") && words.length > 1) {
            if (!commandMap.dispatch(console, line.substring(8))) {
                console.sendMessage("Unknown command");
            }
        } else if (words[0].equals("click") && words.length > 1) {
            InventoryView view = player.getOpenInventory();
            int slot = Integer.parseInt(words[1]);
            ClickType click = words.length > 2 ? ClickType.valueOf(words[2].toUpperCase(Locale.ENGLISH)) : ClickType.LEFT;
            InventoryClickEvent event = new InventoryClickEvent(view, player, slot, click);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                view.getTopInventory().setItem(slot, null); // the item goes to the cursor
            }
        } else if (words[0].equals("tab") && words.length > 1) {
            List<String> completions = commandMap.tabComplete(player, line.substring(4));
            out.println("[tab] " + (completions == null ? "" : String.join(", ", completions)));
        } else if (words[0].equals("lag") && words.length > 1) {
            tickMillis = Long.parseLong(words[1]);
        } else if (line.equals("inv")) {
            out.println(((StandInInventory) player.getOpenInventory().getTopInventory()).describe());
        } else if (line.equals("close")) {
            player.closeInventory();
        } else if (line.equals("op") || line.equals("deop")) {
            player.op = line.equals("op");
        } else if (line.equals("stop")) {
            running = false;
        } else {
            // Only this event is fired, on the tick thread; a Bukkit server fires
            // AsyncPlayerChatEvent first and this deprecated event only when it has listeners.
            PlayerChatEvent event = new PlayerChatEvent(player, line);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                out.println("[chat] <" + player.getName() + "> " + event.getMessage());
            }
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /** "StandIn (MC: version)", the version from the system property mc.version. */
    @Override
    public String getVersion() {
        return getName() + " (MC: " + System.getProperty("mc.version", "1.14.4") + ")";
    }

    @Override
    public String getIp() {
        // Always empty, unlike a Bukkit server, which returns the address it is set to bind.
        return "";
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped, unlike Bukkit, whose inventory keeps it as its holder.
        return new StandInInventory(size, title);
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }
}
