package org.bukkit.command;

/**
 * Stand-in for the Minecraft server's command sender. The console is an operator; an operator has
 * every permission, another player none.
 */
public interface CommandSender {
    void sendMessage(String message);

    default boolean isOp() {
        return true;
    }

    /**
     * Every permission follows isOp here; Bukkit also uses permission defaults.
     */
    default boolean hasPermission(String permission) {
        return isOp();
    }
}
