// Stand-in for the Paper API: an online player of the stand-in server; what it is sent is printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity, CommandSender {

    private final Server server;
    private final String name;
    private final Set<String> permissions;
    /**
     * Random for each Player object, so a player who joins again gets a new id; a real server
     * keeps the same UUID for the same account.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private Location location = new Location(new World("world"), 0, 0, 0);
    private boolean blocking;

    public Player(Server server, String name, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Player getPlayer() {
        return this;
    }

    public Server getServer() {
        return server;
    }

    public void sendMessage(String message) {
        server.print(name, message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(name, "title: " + title + " / " + subtitle);
    }

    /**
     * Only the names given at join count: unlike Bukkit, operator status and plugin.yml defaults
     * grant nothing.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Only sets the location, unlike Bukkit's teleport, which fires PlayerTeleportEvent and
     * returns a boolean.
     */
    public void teleport(Location to) {
        location = to;
    }

    /** The other online players within x, y and z blocks on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Player other : server.getOnlinePlayers()) {
            Location at = other.getLocation();
            if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public void closeInventory() {
        server.print(name, "inventory closed");
    }
}
