/*
 * Plugin entry point: on enable it stores itself in a static field for getInstance, writes the
 * default config if none exists, binds the command executor and registers the listener, then
 * prints a banner with the startup time to standard output.
 */
package eu.gartelio;

import eu.gartelio.Commands.JHCommands;
import eu.gartelio.Listeners.HandCuffPlayer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class JettHC extends JavaPlugin {

    static JettHC inst;

    @Override
    public void onEnable() {
        long start = System.currentTimeMillis();

        // Must run before the listener is constructed: HandCuffPlayer copies getInstance into a
        // static field when its class first initialises, which happens at that construction, and
        // would otherwise store null.
        inst = this;
        saveDefaultConfig();
        this.getCommand("jetthandcuffs").setExecutor(new JHCommands());
        Bukkit.getPluginManager().registerEvents(new HandCuffPlayer(), this);

        System.out.println("");
        System.out.println("§7§l» §8§lJETTHANDCUFFS §7v1.0");
        System.out.println("");
        System.out.println("&7Plugin enabled successfully. §8(" + (System.currentTimeMillis() - start) + "ms)");
        System.out.println("§f§oBy @AuthorOne and @AuthorTwo on §f§l@SampleStudio");
        System.out.println("");
    }

    @Override
    public void onDisable() {
        long start = System.currentTimeMillis();

        System.out.println("");
        System.out.println("§7§l» §8§lJETTHANDCUFFS §7v1.0");
        System.out.println("");
        System.out.println("&7Plugin disabled successfully. §8(" + (System.currentTimeMillis() - start) + "ms)");
        System.out.println("§f§oBy @AuthorOne and @AuthorTwo on §f§l@SampleStudio");
        System.out.println("");
    }

    public static JettHC getInstance() {
        return inst;
    }

}
