// Stand-in server API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private URL description;
    private Map<String, Command> commands;
    private FileConfiguration config;

    /** Called by the server once, before onEnable; description is the plug-in's plugin.yml. */
    public void init(String name, File dataFolder, URL description, Map<String, Command> commands) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.description = description;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Copies the config.yml that stands beside plugin.yml into the data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = new URL(description, "config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, which also sets the bundled config.yml as defaults when reloading, this
        // stub only reads the file in the data folder, so keys missing from it get no default.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
