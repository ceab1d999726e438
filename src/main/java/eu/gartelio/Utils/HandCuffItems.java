package eu.gartelio.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The hand cuff and its key; a key names its cuffed player in the lore, so isSimilar tells it from a
 * cuff and from another player's key.
 */
public class HandCuffItems {

    public static ItemStack HandCuff() {
        return item(Material.LEAD, "§7Hand Cuff");
    }

    public static ItemStack Key(Player player) {
        // The name is read once here, so a key keeps the name the player had when it was made.
        return item(Material.TRIPWIRE_HOOK, "§7Key", "§8Opens the hand cuffs of " + player.getName());
    }

    private static ItemStack item(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // With no lore given, this is an empty list; List.of throws on a null line.
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
        return item;
    }
}
