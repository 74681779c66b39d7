// Stand-in server API, not the real one.
package org.bukkit.boss;

public enum BarColor {
    PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
