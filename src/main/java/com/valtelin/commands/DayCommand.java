package com.valtelin.commands;

import com.valtelin.DayCounterPlus;
import com.valtelin.utils.ColorUtil;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Answers /day with the sender's world's day and time, and /day toggle, reset, skip and reload.
 */
public class DayCommand implements CommandExecutor {

    private final DayCounterPlus plugin;

    public DayCommand(DayCounterPlus plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";

        // reset, skip and reload change the count or the config for everyone, so they need the
        // admin permission.
        if (subcommand.matches("reset|skip|reload") && !sender.hasPermission("daycounter.admin")) {
            send(sender, "no-permission", "&cYou do not have permission to do that.", null);
            return true;
        }

        // Only reload works from the console; everything else needs the sender's world.
        if (subcommand.equals("reload")) {
            plugin.reloadConfig();
            send(sender, "reload", "&aThe configuration has been reloaded.", null);
            return true;
        }
        if (!(sender instanceof Player)) {
            send(sender, "players-only", "&cOnly players can use this command.", null);
            return true;
        }

        Player player = (Player) sender;
        World world = player.getWorld();
        switch (subcommand) {
            case "":
                send(player, "day", "&7The world &f{world} &7is on &6Day {day} &8| &f{time}", world);
                break;

            case "toggle":
                plugin.getDisplayManager().toggleDisplay(player);
                if (plugin.getDisplayManager().isDisplayEnabled(player)) {
                    send(player, "toggle-on", "&aThe day display is now on.", null);
                } else {
                    send(player, "toggle-off", "&cThe day display is now off.", null);
                }
                break;

            case "reset":
                plugin.getDayManager().resetDay(world);
                send(player, "reset", "&7The world &f{world} &7is back on &6Day {day}", world);
                break;

            case "skip":
                plugin.getDayManager().skipToNextDay(world);
                send(player, "skip", "&7The world &f{world} &7skipped to &6Day {day}", world);
                break;

            default:
                send(player, "usage", "&7Usage: &f/day [toggle|reset|skip|reload]", null);
        }
        return true;
    }

    /**
     * Sends messages.<key> from config.yml, or the default, with messages.prefix in front. With a
     * world, {day}, {time} and {world} are filled in with its values.
     */
    private void send(CommandSender sender, String key, String defaultMessage, World world) {
        String message = plugin.getConfig().getString("messages." + key, defaultMessage);
        if (world != null) {
            message = message.replace("{day}", String.valueOf(plugin.getDayManager().getDayCount(world)))
                    .replace("{time}", plugin.getDayManager().getTimeOfDay(world))
                    .replace("{world}", world.getName());
        }

        sender.sendMessage(ColorUtil.colorize(
                plugin.getConfig().getString("messages.prefix", "&8[&e&lDayCounter+&8]") + " " + message));
    }
}
