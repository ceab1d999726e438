// Stand-in for the Paper API: the only entities of the stand-in server are players.
package org.bukkit.entity;

public interface Entity {
}
