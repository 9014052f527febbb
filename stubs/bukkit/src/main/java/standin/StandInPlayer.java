// Stand-in for a server's player (stubs/bukkit): Steve, who prints what reaches him and holds an open inventory.
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public final class StandInPlayer implements Player {
    private final UUID uniqueId = UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8));
    private final PlayerInventory inventory = new Own();
    private final PrintStream out;
    private StandInInventory open;
    boolean op = true;

    public StandInPlayer(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println("-> " + message);
    }

    /** An operator holds every permission, anybody else none. */
    @Override
    public boolean hasPermission(String name) {
        // Every permission name is ignored and only the op flag decides, whereas Bukkit resolves
        // each permission from attachments and its registered default, so an operator there can
        // still lack one.
        return op;
    }

    @Override
    public String getName() {
        return "Steve";
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = (StandInInventory) inventory;
        out.println(open.describe());
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        if (open != null) {
            open = null;
            out.println("[closed]");
        }
    }

    /** The open inventory, or with none open the player's own, titled "Crafting". */
    @Override
    public InventoryView getOpenInventory() {
        StandInInventory shown = open != null ? open : (StandInInventory) inventory;
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return shown;
            }

            @Override
            public String getTitle() {
                return shown.getTitle();
            }
        };
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        out.println("[title] " + title + " | " + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location, volume and pitch are ignored and only the sound is printed, where Bukkit
        // plays it at that location for the player.
        out.println("[sound] " + sound);
    }

    private static final class Own extends StandInInventory implements PlayerInventory {
        Own() {
            super(36, "Crafting");
        }
    }
}
