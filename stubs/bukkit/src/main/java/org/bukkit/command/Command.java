// Stand-in server API, not the real one.
package org.bukkit.command;

public class Command {
    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Unlike Bukkit's PluginCommand, a false result shows no usage message.
     */
    public boolean execute(CommandSender sender, String[] args) {
        return executor.onCommand(sender, this, name, args);
    }
}
