// Stand-in for the Paper API: a command as an executor receives it.
package org.bukkit.command;

public class Command {
}
