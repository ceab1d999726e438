// Stand-in for the Paper API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

    public PlayerInteractEvent(Player player) {
        super(player);
    }
}
