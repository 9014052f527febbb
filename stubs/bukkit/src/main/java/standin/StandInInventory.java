// Stand-in for a server's inventories (stubs/bukkit): slots holding item stacks, and the lines `inv` prints.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Each item takes the first empty slot; those that find none are returned by their index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                leftover.put(i, add[i]);
            } else {
                items[slot] = add[i];
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Empties every slot holding a stack equal to that one. */
    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) {
                items[i] = null;
            }
        }
    }

    /** "[inventory] title (size slots)", then "  slot: MATERIAL name | lore / lore" for each filled slot. */
    public String describe() {
        StringBuilder text = new StringBuilder("[inventory] " + title + " (" + items.length + " slots)");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                ItemMeta meta = items[i].getItemMeta();
                List<String> lore = meta.getLore() == null ? new ArrayList<>() : meta.getLore();
                text.append("\n  ").append(i).append(": ").append(items[i].getType()).append(' ')
                        .append(meta.hasDisplayName() ? meta.getDisplayName() : "").append(" | ").append(String.join(" / ", lore));
            }
        }
        return text.toString();
    }
}
