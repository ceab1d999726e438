// Stand-in for the Paper API: a world of the stand-in server, known by its name.
package org.bukkit;

public record World(String name) {
}
