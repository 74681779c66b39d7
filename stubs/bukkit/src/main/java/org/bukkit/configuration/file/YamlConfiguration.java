// Stand-in server API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** Reads a YAML file; a file that is missing, empty or unreadable gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<Object, Object> root = new Yaml().load(reader);
            if (root != null) {
                config.root = root;
            }
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
