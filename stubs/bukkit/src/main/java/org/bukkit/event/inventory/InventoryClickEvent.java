// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final HumanEntity who;
    private final int slot;
    private final ClickType click;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, HumanEntity who, int slot, ClickType click) {
        this.view = view;
        this.who = who;
        this.slot = slot;
        this.click = click;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    /** The item in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() {
        return view.getTopInventory().getItem(slot);
    }

    public ClickType getClick() {
        return click;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
