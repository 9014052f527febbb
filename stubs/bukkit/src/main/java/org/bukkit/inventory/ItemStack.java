// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private final int amount;
    private Meta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        // Never null, even for air, unlike Bukkit, where air has no meta; a stack without meta
        // gives a blank one.
        return new Meta(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : new Meta((Meta) itemMeta);
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Same type, amount, name and lore. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack other = (ItemStack) obj;
        return type == other.type && amount == other.amount && Objects.equals(meta, other.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    private static final class Meta implements ItemMeta {
        private String displayName;
        private List<String> lore;

        Meta(Meta from) {
            if (from != null) {
                displayName = from.displayName;
                lore = from.lore == null ? null : new ArrayList<>(from.lore);
            }
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public List<String> getLore() {
            // Gives the live list, so editing it changes this meta, unlike Bukkit, which hands out
            // a copy.
            return lore;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Meta && Objects.equals(displayName, ((Meta) obj).displayName) && Objects.equals(lore, ((Meta) obj).lore);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore);
        }
    }
}
