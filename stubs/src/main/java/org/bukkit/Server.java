// Stand-in for the Paper server: not the game, only the host's part (plug-in, players, commands,
// events, ticks); its main is the console of README.md.
package org.bukkit;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("console", message);
        }

        public Server getServer() {
            return Server.this;
        }

        public String getName() {
            return "console";
        }
    };

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server replaces the static one, so every test gets its own; Bukkit's own
        // setServer throws once a server is set.
        Bukkit.server = this;
    }

    /** java -jar server-standin-1.0.jar PLUGIN.jar: the plug-in's folder is made beside its jar. */
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server(jar.getParentFile());
        server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        server.console(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads the plug-in that the loader's plugin.yml names, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        var declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, values) -> {
            PluginCommand command = new PluginCommand((String) values.get("usage"));
            commands.put(name, command);
            ((List<String>) values.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
        });
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        pluginManager.enablePlugin(plugin);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * An exact, case-sensitive map lookup, whereas Bukkit matches the name ignoring case.
     */
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** Prints what a player or the console is shown, colour codes removed. */
    public void print(String name, String text) {
        System.out.println("[" + name + "] " + text.replaceAll("§.", ""));
    }

    /** Reads lines until "stop" or the end of input, then disables the plug-in. */
    public void console(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                perform(line.trim());
            }
        }
        pluginManager.disablePlugin(plugin);
    }

    /** One console line; what it can't do is said in one line. */
    public void perform(String line) {
        String[] w = line.split("\\s+");
        try {
            if (w[0].equals("join")) {
                // Joining fires no PlayerJoinEvent, unlike a real server. A name already online is
                // replaced by a new Player with a new id and an empty inventory.
                players.put(w[1], new Player(this, w[1], Set.of(Arrays.copyOfRange(w, 2, w.length))));
            } else if (w[0].equals("wait")) {
                scheduler.runTicks(Long.parseLong(w[1]) * 20);
            } else if (w[1].startsWith("/")) {
                dispatch(w[0].equals("console") ? console : player(w[0]), line.substring(line.indexOf('/') + 1));
            } else {
                act(player(w[0]), w);
            }
        } catch (RuntimeException e) {
            System.out.println(e instanceof IllegalArgumentException ? e.getMessage() : "error: " + e);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void act(Player p, String[] w) {
        PlayerInventory inventory = p.getInventory();
        switch (w[1]) {
            case "item" -> inventory.addItem(new ItemStack(Material.valueOf(w[2].toUpperCase())));
            case "hold" -> {
                if (fire(new PlayerItemHeldEvent(p, Integer.parseInt(w[2])), w)) {
                    inventory.setHeldItemSlot(Integer.parseInt(w[2]));
                }
            }
            case "move" -> {
                if (fire(new PlayerMoveEvent(p), w)) {
                    p.teleport(new Location(new World(w.length > 5 ? w[5] : "world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                }
            }
            case "click" -> fire(new PlayerInteractAtEntityEvent(p, player(w[2]), EquipmentSlot.HAND), w);
            case "block" -> p.setBlocking(w[2].equals("on"));
            case "interact" -> fire(new PlayerInteractEvent(p), w);
            case "invclick" -> fire(new InventoryClickEvent(p, inventory.getItem(Integer.parseInt(w[2]))), w);
            case "jump" -> fire(new PlayerJumpEvent(p), w);
            case "drop" -> fire(new PlayerDropItemEvent(p), w);
            // Only the event is fired: the player keeps its items and place, unlike a real death
            // with default rules, where items drop and the player respawns.
            case "die" -> fire(new PlayerDeathEvent(p), w);
            case "quit" -> {
                fire(new PlayerQuitEvent(p), w);
                players.remove(p.getName());
            }
            case "inv" -> {
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) {
                        print(p.getName(), slot + ": " + inventory.getItem(slot));
                    }
                }
                for (PotionEffect effect : p.getActivePotionEffects()) {
                    print(p.getName(), effect.getType() + " " + effect.getAmplifier());
                }
            }
            default -> throw new IllegalArgumentException("unknown line: " + String.join(" ", w));
        }
    }

    /** Passes the event to the plug-in; says so and answers false when it was cancelled. */
    private boolean fire(Event event, String[] w) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print(w[0], w[1] + " cancelled");
        }
        return !event.isCancelled();
    }
}
