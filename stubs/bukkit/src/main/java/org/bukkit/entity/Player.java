// Stand-in server API, not the real one.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    String getName();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Location getEyeLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    Spigot spigot();

    /**
     * Abstract here; Bukkit's Spigot class is concrete and throws UnsupportedOperationException.
     */
    abstract class Spigot {
        public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
