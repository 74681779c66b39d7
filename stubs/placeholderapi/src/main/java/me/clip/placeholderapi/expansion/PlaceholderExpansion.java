// Stand-in PlaceholderAPI, not the real one.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /** The value of one placeholder, or null to leave it as it is. */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        return PlaceholderAPI.register(this);
    }
}
