// Stand-in for the Paper API: a player's 36 slots, the first nine the hotbar.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public ItemStack getItemInMainHand() {
        return slots[heldItemSlot] == null ? new ItemStack(Material.AIR) : slots[heldItemSlot];
    }

    /**
     * Takes any slot; Bukkit throws outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** Each item into the first empty slot; with none left it is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                // Never merges into a similar stack, as Bukkit does.
                if (slots[i] == null) {
                    slots[i] = item;
                    break;
                }
            }
        }
    }

    /** Takes each item's amount from the similar stacks, first slots first. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (item.isSimilar(slots[i])) {
                    int taken = Math.min(left, slots[i].getAmount());
                    left -= taken;
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }

    /** Empties every slot holding a stack equal to the item, amount included. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.isSimilar(slots[i]) && slots[i].getAmount() == item.getAmount()) {
                slots[i] = null;
            }
        }
    }
}
