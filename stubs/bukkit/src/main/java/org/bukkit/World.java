// Stand-in server API, not the real one.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public interface World {
    String getName();

    UUID getUID();

    long getFullTime();

    long getTime();

    /** Moves the full time forward to the next moment whose time of day is {@code time}. */
    void setTime(long time);

    List<Player> getPlayers();
}
