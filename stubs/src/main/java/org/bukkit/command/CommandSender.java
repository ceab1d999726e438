// Stand-in for the Paper API: a player or the console.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

    void sendMessage(String message);

    Server getServer();

    String getName();
}
