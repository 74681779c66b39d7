/*
 * Counts in-game days for each world and announces each new day to that world's players with a
 * title, sound and chat message, each switchable in config. Two maps keyed by world UID hold the
 * day count and the last full world time seen. The constructor fills them from data.yml in the
 * plugin data folder. After construction, startTracking must be called to run a check every 20
 * ticks plus a periodic save. resetDay and skipToNextDay change the maps directly and save at
 * once, and shutdown cancels both tasks and writes a final save.
 */
package com.valtelin.managers;

import com.valtelin.DayCounterPlus;
import com.valtelin.utils.ColorUtil;

import com.cryptomorin.xseries.XSound;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitTask;

public class DayManager {
    private final DayCounterPlus plugin;
    /**
     * Day count per world; an entry is added on load, on the first getDayCount call, or by
     * resetDay and skipToNextDay.
     */
    private final Map<UUID, Long> worldDays;
    /**
     * Last full world time seen per world; the tracking pass compares its 24000-tick day index
     * with the current one to detect a new day.
     */
    private final Map<UUID, Long> lastDayTime;
    private File dataFile;
    /**
     * Reused by saveData, so keys already in the file that are not valid UUIDs stay there after
     * each save.
     */
    private FileConfiguration dataConfig;
    private BukkitTask trackingTask;
    private BukkitTask saveTask;
    
    public DayManager(DayCounterPlus plugin) {
        this.plugin = plugin;
        this.worldDays = new HashMap<>();
        this.lastDayTime = new HashMap<>();
        // Loading in the constructor means saved counts are in place before startTracking seeds
        // any missing world.
        loadData();
    }
    
    private void loadData() {
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        // If the file cannot be created, the stack trace is printed and loading goes on.
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        
        // Each top-level key is taken as a world UUID with days and lastTime children, defaulting
        // to 1 and 0. Keys that UUID.fromString rejects are skipped.
        for (String key : dataConfig.getKeys(false)) {
            try {
                UUID worldUUID = UUID.fromString(key);
                long days = dataConfig.getLong(key + ".days", 1);
                long lastTime = dataConfig.getLong(key + ".lastTime", 0);
                
                worldDays.put(worldUUID, days);
                lastDayTime.put(worldUUID, lastTime);
            } catch (IllegalArgumentException ignored) {}
        }
    }
    
    public void saveData() {
        for (Map.Entry<UUID, Long> entry : worldDays.entrySet()) {
            UUID worldUUID = entry.getKey();
            dataConfig.set(worldUUID.toString() + ".days", entry.getValue());
            // A world with no recorded time is saved with lastTime 0.
            dataConfig.set(worldUUID.toString() + ".lastTime", lastDayTime.getOrDefault(worldUUID, 0L));
        }
        
        try {
            // A failed save only prints the stack trace, so the file may lag behind memory until
            // the next save.
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void startTracking() {
        // Runs on the main thread with no initial delay and then every 20 ticks.
        trackingTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (World world : Bukkit.getWorlds()) {
                if (!isWorldEnabled(world)) continue;
                
                UUID worldUUID = world.getUID();
                getDayCount(world); // seeds a world without saved data from its time, with no announcement
                long currentTime = world.getFullTime();
                long lastTime = lastDayTime.getOrDefault(worldUUID, 0L);
                
                // Day index is full time divided by 24000. For example, lastTime 47990 gives day 1
                // and currentTime 48010 gives day 2, so the count rises by one and is announced
                // once.
                long currentDay = currentTime / 24000L;
                long lastDay = lastTime / 24000L;
                
                if (currentDay > lastDay) {
                    // A jump of several days, for example from 24000 to 96000, adds all three days
                    // at once with a single announcement. If time moves backwards, nothing is
                    // added.
                    long newDayCount = worldDays.getOrDefault(worldUUID, 1L) + (currentDay - lastDay);
                    worldDays.put(worldUUID, newDayCount);
                    
                    if (plugin.getConfig().getBoolean("title.enabled")) {
                        showNewDayTitle(world, newDayCount);
                    }
                    
                    if (plugin.getConfig().getBoolean("sound.enabled")) {
                        playNewDaySound(world);
                    }
                    
                    if (plugin.getConfig().getBoolean("chat.enabled")) {
                        showNewDayChat(world, newDayCount);
                    }
                }
                
                // Recorded on every pass, not only on a new day, so each 24000-tick boundary is
                // counted once and a backward time change restarts counting from the new value.
                lastDayTime.put(worldUUID, currentTime);
            }
        }, 0L, 20L);
        
        // Interval is in ticks, 6000 by default. It is used as both the delay and the period, so
        // the first save comes after one full interval.
        int saveInterval = plugin.getConfig().getInt("persistence.save-interval", 6000);
        saveTask = Bukkit.getScheduler().runTaskTimer(plugin, this::saveData, saveInterval, saveInterval);
    }
    
    private void showNewDayTitle(World world, long day) {
        // Only the title gets the {day} and {world} placeholders; the subtitle is colorized as
        // written.
        String title = ColorUtil.colorize(plugin.getConfig().getString("title.title", "&e&l☀ DAY {day} &e&l☀")
                .replace("{day}", String.valueOf(day))
                .replace("{world}", world.getName()));
        
        String subtitle = ColorUtil.colorize(plugin.getConfig().getString("title.subtitle", "&7A new day has begun!"));
        
        int fadeIn = plugin.getConfig().getInt("title.fade-in", 10);
        int stay = plugin.getConfig().getInt("title.stay", 40);
        int fadeOut = plugin.getConfig().getInt("title.fade-out", 10);
        
        world.getPlayers().forEach(player -> 
            player.sendTitle(title, subtitle, fadeIn, stay, fadeOut));
    }
    
    private void playNewDaySound(World world) {
        String soundName = plugin.getConfig().getString("sound.type", "ENTITY_PLAYER_LEVELUP");
        float volume = (float) plugin.getConfig().getDouble("sound.volume", 1.0);
        float pitch = (float) plugin.getConfig().getDouble("sound.pitch", 1.0);
        
        // matchXSound returns an Optional, so an unknown sound name plays nothing and reports no
        // error.
        XSound.matchXSound(soundName).ifPresent(xSound -> world.getPlayers().forEach(player -> xSound.play(player, volume, pitch)));
    }
    
    private void showNewDayChat(World world, long day) {
        // The replace chain binds only to the chat.message string, so placeholders in the prefix
        // are not substituted. {time} comes already colorized from getTimeOfDay.
        String message = plugin.getConfig().getString("messages.prefix", "&8[&e&lDayCounter+&8]") + " " +
                plugin.getConfig().getString("chat.message", "&7The world &f{world} &7is now on &6Day {day}")
                .replace("{day}", String.valueOf(day))
                .replace("{world}", world.getName())
                .replace("{time}", getTimeOfDay(world));
        
        world.getPlayers().forEach(player -> player.sendMessage(ColorUtil.colorize(message)));
    }
    
    /**
     * Seeds a world with no entry from its current time without announcing. For example, full time
     * 50000 gives 50000 / 24000 + 1 = day 3, and lastDayTime is set to 50000 so the next tracking
     * pass sees no boundary.
     */
    public long getDayCount(World world) {
        if (!worldDays.containsKey(world.getUID())) {
            long initialDay = (world.getFullTime() / 24000L) + 1;
            worldDays.put(world.getUID(), initialDay);
            lastDayTime.put(world.getUID(), world.getFullTime());
        }
        return worldDays.get(world.getUID());
    }
    
    public void resetDay(World world) {
        worldDays.put(world.getUID(), 1L);
        // Records the current time so the tracking pass does not count the days already elapsed on
        // top of the reset.
        lastDayTime.put(world.getUID(), world.getFullTime());
        saveData();
    }
    
    public void skipToNextDay(World world) {
        long currentDay = worldDays.getOrDefault(world.getUID(), 1L);
        worldDays.put(world.getUID(), currentDay + 1);
        // lastDayTime is read back after setTime, so the time change it causes is not counted
        // again as extra days by the tracking pass.
        world.setTime(0);
        lastDayTime.put(world.getUID(), world.getFullTime());
        saveData();
    }
    
    /**
     * Uses the time within the current day rather than full time. For example, 13000 falls in
     * 12000 to 17999 and gives the night label, while 18000 and above give midnight. Each label is
     * read from config and colorized.
     */
    public String getTimeOfDay(World world) {
        long time = world.getTime();
        if (time >= 0 && time < 2000) {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.morning", "&eMorning"));
        } else if (time >= 2000 && time < 6000) {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.noon", "&6Noon"));
        } else if (time >= 6000 && time < 9000) {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.afternoon", "&6Afternoon"));
        } else if (time >= 9000 && time < 12000) {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.evening", "&cEvening"));
        } else if (time >= 12000 && time < 18000) {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.night", "&9Night"));
        } else {
            return ColorUtil.colorize(plugin.getConfig().getString("time-format.midnight", "&5Midnight"));
        }
    }
    
    private boolean isWorldEnabled(World world) {
        // With track-all on, which is the default, every world is tracked. Otherwise the world
        // name must match an entry in enabled-worlds exactly.
        if (plugin.getConfig().getBoolean("worlds.track-all", true)) {
            return true;
        }
        
        return plugin.getConfig().getStringList("worlds.enabled-worlds").contains(world.getName());
    }
    
    public void shutdown() {
        // The tasks are null if startTracking was never called; the save still runs.
        if (trackingTask != null) {
            trackingTask.cancel();
        }
        if (saveTask != null) {
            saveTask.cancel();
        }
        saveData();
    }
}
