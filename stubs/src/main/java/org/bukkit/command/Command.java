package org.bukkit.command;

/**
 * Stand-in for the Minecraft server's plug-in command: one declared in plugin.yml, with its executor.
 */
public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
