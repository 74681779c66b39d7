package com.valtelin.listeners.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Different mapping standards that
 * Minecraft has used over time.
 */
public enum MinecraftMapping {
    /**
     * Official Mojang mappings.
     */
    MOJANG,
    /**
     * Obfuscated names.
     */
    OBFUSCATED,
    /**
     * Spigot's mapping names.
     */
    SPIGOT
}
