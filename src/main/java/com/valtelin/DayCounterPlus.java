/*
 * Bukkit plugin entry point that, on enable, stores a static self-reference, writes the default
 * config and builds the day and display managers. It then registers the "day" command executor and
 * a quit listener, starts tracking and display updates, and registers a placeholder expansion only
 * when PlaceholderAPI is loaded. On disable it shuts down the display manager before the day
 * manager, null-checking each in case enable stopped before they were built. Lombok getters expose
 * both managers to the listener.
 */
package com.valtelin;

import com.valtelin.commands.DayCommand;
import com.valtelin.listeners.PlayerListener;
import com.valtelin.managers.DayManager;
import com.valtelin.managers.DisplayManager;
import com.valtelin.placeholders.DayCounterExpansion;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class DayCounterPlus extends JavaPlugin {

    @Getter private static DayCounterPlus instance;
    private DayManager dayManager;
    private DisplayManager displayManager;

    @Override
    public void onEnable() {
        // Assigned first so the static getter already returns this plugin to any code run by the
        // constructors and registrations below.
        instance = this;
        
        // Save default config
        saveDefaultConfig();
        
        // Initialize managers
        dayManager = new DayManager(this);
        displayManager = new DisplayManager(this);
        
        // Register commands
        getCommand("day").setExecutor(new DayCommand(this));
        
        // Register listeners
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
        
        // Start tracking and display task
        dayManager.startTracking();
        displayManager.startUpdating();
        
        // Register PlaceholderAPI expansion if available
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new DayCounterExpansion(this).register();
            getLogger().info("PlaceholderAPI expansion registered!");
        }
        
        getLogger().info("DayCounter+ has been enabled!");
    }

    @Override
    public void onDisable() {
        if (displayManager != null) {
            displayManager.shutdown();
        }
        if (dayManager != null) {
            dayManager.shutdown();
        }
        
        getLogger().info("DayCounter+ has been disabled!");
    }
}
