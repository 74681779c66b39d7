// Stand-in server API, not the real one: prints a line to its players as it shows, changes or goes.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final BarColor color;
    private final List<Player> players = new ArrayList<>();
    private String title;

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        players.add(player);
        show(player);
    }

    public void removePlayer(Player player) {
        if (players.remove(player)) {
            System.out.println("[" + player.getName() + "] bossbar removed");
        }
    }

    public void removeAll() {
        new ArrayList<>(players).forEach(this::removePlayer);
    }

    public void setTitle(String title) {
        if (!title.equals(this.title)) {
            this.title = title;
            players.forEach(this::show);
        }
    }

    /** The bar is shown as a line of text, so its fill is not drawn. */
    public void setProgress(double progress) {
    }

    private void show(Player player) {
        if (!title.isEmpty()) {
            System.out.println("[" + player.getName() + "] bossbar: " + title + " (" + color + ")");
        }
    }
}
