// Stand-in server API, not the real one: a YAML tree read by dotted paths, saved with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected Map<Object, Object> root = new LinkedHashMap<>();

    public Set<String> getKeys(boolean deep) {
        // deep is ignored, so only top-level keys come back, where Bukkit also lists nested paths.
        return root.keySet().stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(key);
        }
        // A missing path gives null here, where Bukkit falls back to its defaults.
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<Object, Object> node = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<Object, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored here, where Bukkit removes the key.
        node.put(keys[keys.length - 1], value);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number value ? value.longValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
