// Stand-in server API, not the real one.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static List<World> getWorlds() {
        return List.copyOf(server.worlds);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Player getPlayerExact(String name) {
        // A case-sensitive map lookup here; Bukkit's getPlayerExact ignores case.
        return server.players.get(name);
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // The style argument is dropped here; Bukkit's bar keeps it.
        return new BossBar(title, color);
    }
}
