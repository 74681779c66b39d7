/*
 * Serves a player's world day count and time of day as PlaceholderAPI placeholders under the
 * "daycounter" prefix, reading fresh values from the plugin's day manager on each request.
 */
package com.valtelin.placeholders;

import com.valtelin.DayCounterPlus;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class DayCounterExpansion extends PlaceholderExpansion {

    private final DayCounterPlus plugin;

    public DayCounterExpansion(DayCounterPlus plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "daycounter";
    }

    @Override
    public String getAuthor() {
        return "DayCounterPlus";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean persist() {
        // Returning true keeps this expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // Every value depends on the player's world, so requests without a player get an empty
        // string.
        if (player == null) {
            return "";
        }

        // Matching is case-insensitive, so "Day" and "DAY" both reach the "day" case.
        switch (identifier.toLowerCase()) {
            case "day":
                return String.valueOf(plugin.getDayManager().getDayCount(player.getWorld()));
            
            case "time":
                return plugin.getDayManager().getTimeOfDay(player.getWorld());
            
            case "world":
                return player.getWorld().getName();
            
            case "display":
                // Combines the day count, a " - " separator, then the time string.
                return String.valueOf(plugin.getDayManager().getDayCount(player.getWorld())) 
                    + " - " 
                    + plugin.getDayManager().getTimeOfDay(player.getWorld());
            
            default:
                // Null marks the identifier as unknown to PlaceholderAPI, so the placeholder text
                // stays unreplaced.
                return null;
        }
    }
}
