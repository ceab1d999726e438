// Stand-in for the Paper API: a player dies.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDeathEvent extends PlayerEvent {

    public PlayerDeathEvent(Player player) {
        super(player);
    }

    public Player getEntity() {
        return player;
    }
}
