/*
 * Bukkit listener that, on each player quit, has the plugin's display manager drop that player's
 * boss bar; it keeps the plugin only to reach that manager.
 */
package com.valtelin.listeners;

import com.valtelin.DayCounterPlus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final DayCounterPlus plugin;

    public PlayerListener(DayCounterPlus plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Remove the player's boss bar when they leave
        plugin.getDisplayManager().removeBossBar(event.getPlayer());
    }
}
