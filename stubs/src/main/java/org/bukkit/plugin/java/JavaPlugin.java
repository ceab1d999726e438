// Stand-in for the Paper API: the base of a plug-in, with its folder, its config.yml and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server when it loads the plug-in. */
    public final void init(String name, File dataFolder) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public String getName() {
        return name;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Writes the config.yml of the plug-in's jar into its folder when none is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // A missing config.yml throws here; Paper gives an empty config instead.
        try (Reader in = Files.newBufferedReader(configFile.toPath())) {
            Map<String, Object> values = new Yaml().load(in);
            config = new FileConfiguration(values == null ? Map.of() : values);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The command of plugin.yml by name or alias, or null. */
    public PluginCommand getCommand(String name) {
        // Paper returns null for another plug-in's command.
        return Bukkit.getServer().getPluginCommand(name);
    }
}
