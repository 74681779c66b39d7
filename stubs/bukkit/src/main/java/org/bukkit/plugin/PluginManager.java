// Stand-in server API, not the real one: the loaded plug-ins and their event listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored.
        listeners.add(listener);
    }

    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // Handler exceptions propagate here; Bukkit logs them and goes on with the
                        // other listeners.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
