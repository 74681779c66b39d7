/*
 * Shows each online player's day count, time of day, world and block position in a boss bar, an
 * action bar or both, refreshed by a repeating task started with startUpdating. Day and time text
 * come from the plugin's DayManager, so a world without a count gets one seeded the first time it
 * is displayed. Per-player boss bars and on/off toggles are held in maps keyed by player UUID.
 * toggleDisplay and the update task both remove bars, and shutdown cancels the task and detaches
 * every bar.
 */
package com.valtelin.managers;

import com.valtelin.DayCounterPlus;
import com.valtelin.utils.ColorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class DisplayManager {
    private final DayCounterPlus plugin;
    /**
     * One bar per player, created on demand by updateBossBar and removed when the display is off,
     * when the type is ACTIONBAR, or on shutdown.
     */
    private final Map<UUID, BossBar> playerBossBars;
    /**
     * A missing entry means enabled; entries are never removed, so a toggle lasts for this
     * manager's lifetime.
     */
    private final Map<UUID, Boolean> toggledPlayers;
    private BukkitTask updateTask;
    
    public DisplayManager(DayCounterPlus plugin) {
        this.plugin = plugin;
        this.playerBossBars = new HashMap<>();
        this.toggledPlayers = new HashMap<>();
    }
    
    public void startUpdating() {
        // Interval is in ticks and defaults to 20.
        int updateInterval = plugin.getConfig().getInt("display.update-interval", 20);
        
        updateTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // Read on each run, so a type change applies without a restart. A value other than the
            // three handled leaves enabled players' bars untouched and sends nothing.
            String displayType = plugin.getConfig().getString("display.type", "BOSSBAR").toUpperCase();
            
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Players with the display off have their bar removed on every run; when they have
                // none, this does nothing.
                if (!isDisplayEnabled(player)) {
                    removeBossBar(player);
                    continue;
                }
                
                if (displayType.equals("BOSSBAR")) {
                    updateBossBar(player);
                } else if (displayType.equals("ACTIONBAR")) {
                    removeBossBar(player);
                    updateActionBar(player);
                } else if (displayType.equals("BOTH")) {
                    updateBossBar(player);
                    updateActionBar(player);
                }
            }
        }, 0L, updateInterval);
    }
    
    private void updateBossBar(Player player) {
        BossBar bossBar = playerBossBars.get(player.getUniqueId());
        
        // Colour and style are read only when a bar is created, and invalid names fall back to
        // YELLOW and SOLID. Config changes reach an existing bar only after it is removed and
        // created again.
        if (bossBar == null) {
            String colorName = plugin.getConfig().getString("bossbar.color", "YELLOW");
            String styleName = plugin.getConfig().getString("bossbar.style", "SOLID");
            
            BarColor color;
            try {
                color = BarColor.valueOf(colorName.toUpperCase());
            } catch (IllegalArgumentException e) {
                color = BarColor.YELLOW;
            }
            
            BarStyle style;
            try {
                style = BarStyle.valueOf(styleName.toUpperCase());
            } catch (IllegalArgumentException e) {
                style = BarStyle.SOLID;
            }

            bossBar = Bukkit.createBossBar("", color, style);
            bossBar.addPlayer(player);
            playerBossBars.put(player.getUniqueId(), bossBar);
        }

        String title = plugin.getConfig().getString("bossbar.title", "&e☀ &fDay &6{day} &8| &f{time} &8| &7{world}");
        title = formatText(title, player);
        
        bossBar.setTitle(ColorUtil.colorize(title));
        // Progress is held full; the bar only carries the title text.
        bossBar.setProgress(1.0);
    }
    
    private void updateActionBar(Player player) {
        String message = plugin.getConfig().getString("actionbar.message", "&7{x}, {y}, {z} &8| &e☀ &fDay &6{day} &8| &f{time}");
        message = formatText(message, player);

        // Legacy colour codes are converted into components, because the action bar is sent
        // through the Spigot chat API.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, 
                TextComponent.fromLegacyText(ColorUtil.colorize(message)));
    }
    
    /**
     * Coordinates are whole block positions; {day} and {time} come from the player's current
     * world.
     */
    private String formatText(String text, Player player) {
        long day = plugin.getDayManager().getDayCount(player.getWorld());
        String time = plugin.getDayManager().getTimeOfDay(player.getWorld());
        
        Location loc = player.getLocation();
        
        return text.replace("{x}", String.valueOf(loc.getBlockX()))
                  .replace("{y}", String.valueOf(loc.getBlockY()))
                  .replace("{z}", String.valueOf(loc.getBlockZ()))
                  .replace("{day}", String.valueOf(day))
                  .replace("{time}", time)
                  .replace("{world}", player.getWorld().getName());
    }
    
    public void toggleDisplay(Player player) {
        UUID uuid = player.getUniqueId();
        // An absent entry counts as on. Turning off removes the bar at once, while turning on
        // waits for the next update run to show it again.
        boolean current = toggledPlayers.getOrDefault(uuid, true);
        toggledPlayers.put(uuid, !current);
        
        if (current) {
            removeBossBar(player);
        }
    }
    
    public boolean isDisplayEnabled(Player player) {
        return toggledPlayers.getOrDefault(player.getUniqueId(), true);
    }
    
    public void removeBossBar(Player player) {
        BossBar bossBar = playerBossBars.remove(player.getUniqueId());
        if (bossBar != null) {
            bossBar.removePlayer(player);
        }
    }
    
    public void shutdown() {
        if (updateTask != null) {
            updateTask.cancel();
        }

        // removeAll detaches every viewer before the map is cleared; the toggle map is kept.
        for (BossBar bossBar : playerBossBars.values()) {
            bossBar.removeAll();
        }
        playerBossBars.clear();
    }
}
