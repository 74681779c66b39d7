package com.valtelin.utils;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {

    /**
     * Turns '&' colour codes, such as "&e", into the server's colour codes.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
