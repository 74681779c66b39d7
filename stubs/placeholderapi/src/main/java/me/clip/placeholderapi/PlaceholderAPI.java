// Stand-in PlaceholderAPI, not the real one: fills in placeholders; answers "papi parse".
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin implements CommandExecutor {
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    public static boolean register(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier(), expansion);
        return true;
    }

    /** Replaces each %identifier_name% whose expansion answers; any other is left as it is. */
    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = EXPANSIONS.get(match.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }

    @Override
    public void onEnable() {
        getCommand("papi").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the parse subcommand is answered; the real PlaceholderAPI's /papi also has others,
        // such as reload and ecloud.
        if (args.length < 3 || !args[0].equals("parse")) {
            sender.sendMessage("Usage: /papi parse <player> <text>");
        } else {
            String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            sender.sendMessage(setPlaceholders(Bukkit.getPlayerExact(args[1]), text));
        }
        return true;
    }
}
