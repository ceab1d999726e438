/*
 * Handles the plugin's command for players, where the first argument picks a subcommand: help or
 * info text, a handcuff item for the caller or for a named online player, or a config reload.
 * Items come from HandCuffItems and message texts from ConfigManager constants. Permission checks
 * accept either the subcommand's own node or jhandcuffs.*. Returning true marks the command as
 * handled, and returning false lets the server print the command's usage.
 */
package eu.gartelio.Commands;

import eu.gartelio.Utils.ConfigManager;
import eu.gartelio.Utils.HandCuffItems;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class JHCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Looked up by name on every call; getPlugin returns null if no plugin of that name is
        // loaded, and only the reload branch uses this value.
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("JettHandCuffs");

        // Console and other non-player senders skip every branch and fall through to false.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ConfigManager.NOT_ENOUGH_ARGUMENT.getFormattedString());
            } else {
                if (args[0].equalsIgnoreCase("help")) {
                    player.sendMessage("");
                    player.sendMessage("§8» §8§lJETTHANDCUFFS §7v1.0");
                    player.sendMessage("");
                    player.sendMessage("§7/jhc help §8It shows this message.");
                    player.sendMessage("§7/jhc get §8It will give you 1x hand cuff.");
                    player.sendMessage("§7/jhc give [Player] §8Give 1x hand cuff to the chosen player.");
                    player.sendMessage("§7/jhc reload §8Reloads the plugin config.");
                    player.sendMessage("§7/jhc info §8To get more information about this plugin.");
                    player.sendMessage("");
                    return true;
                } else if (args[0].equalsIgnoreCase("get")) {
                    // Without either permission nothing is sent, yet true is still returned, so
                    // the caller sees no reply at all.
                    if (player.hasPermission("jhandcuffs.get") || player.hasPermission("jhandcuffs.*")) {
                        player.sendMessage(ConfigManager.GIVE_RECEIVED.getFormattedString());
                        player.getInventory().addItem(HandCuffItems.HandCuff());
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("give")) {
                    if (!player.hasPermission("jhandcuffs.give") && !player.hasPermission("jhandcuffs.*")) {
                        player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.NO_PERMS.getFormattedString());
                    } else {
                        // For "give" with no name, args has length 1; the error is sent and false
                        // is returned, so the server also prints the usage.
                        if (args.length < 2) {
                            sender.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.NOT_ENOUGH_ARGUMENT.getFormattedString());
                            return false;
                        }

                        // getPlayerExact matches only the full name of an online player, so a
                        // partial or offline name gives null.
                        Player target = sender.getServer().getPlayerExact(args[1]);
                        if (target == null) {
                            sender.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.PLAYER_NOT_FOUND.getFormattedString());
                            return true;
                        }
                        target.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.GIVE_RECEIVED.getFormattedString());
                        // %player% in the configured text is replaced by the target's display name
                        // before sending to the giver.
                        sender.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.GIVE_GIVEN.getFormattedString().replace("%player%", target.getDisplayName()));

                        target.getInventory().addItem(HandCuffItems.HandCuff());
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (!player.hasPermission("jhandcuffs.reload") && !player.hasPermission("jhandcuffs.*")) {
                        player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.NO_PERMS.getFormattedString());
                    } else {
                        // The elapsed milliseconds around reloadConfig are appended to the RELOAD
                        // message, e.g. a reload taking 4 ms shows " (4ms)" after it.
                        long start = System.currentTimeMillis();
                        // reloadConfig rereads config.yml from disk into the plugin's
                        // configuration object.
                        plugin.reloadConfig();
                        player.sendMessage(ConfigManager.PREFIX.getFormattedString() + ConfigManager.RELOAD.getFormattedString() + " (" + (System.currentTimeMillis() - start) + "ms)");
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("info")) {
                    // Info needs no permission and, like help, always returns true.
                    sender.sendMessage("");
                    sender.sendMessage("§8┃  §8§lJETTHANDCUFFS §7v1.0");
                    sender.sendMessage("");
                    sender.sendMessage("§8┃ §7This plugin adds Hand Cuffs for");
                    sender.sendMessage("§8┃ §7free into your server.");
                    sender.sendMessage("");
                    sender.sendMessage("§8┃ §7Do §8/jhandcuffs help §7to see all commands.");
                    sender.sendMessage("§8┃ §7§oBy @AuthorOne and @AuthorTwo on §8§l§o@SampleStudio");
                    sender.sendMessage("");
                    return true;
                }
            }
        }
        // No arguments, an unknown subcommand or the console: the server prints usage after it.
        return false;
    }
}
