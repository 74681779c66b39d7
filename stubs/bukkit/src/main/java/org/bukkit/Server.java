// Stand-in game server, not the real one: loads the plug-in jars given as arguments, keeps three
// worlds and the players of its console lines (see README.md), and prints what each player receives.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final List<ServerWorld> worlds = new ArrayList<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Loads and enables each plug-in whose plugin.yml the loader finds, with data in folder/plugins/<name>. */
    @SuppressWarnings("unchecked")
    public Server(File folder, ClassLoader loader) throws Exception {
        // Bukkit refuses to replace its server once set; here each new Server takes over.
        Bukkit.server = this;
        for (String name : List.of("world", "world_nether", "world_the_end")) {
            worlds.add(new ServerWorld(name));
        }
        for (URL description : Collections.list(loader.getResources("plugin.yml"))) {
            Map<String, Object> yml;
            try (InputStream in = description.openStream()) {
                yml = new Yaml().load(in);
            }
            // All plug-ins share one command map, so a later plug-in's command replaces an earlier
            // one; Bukkit keeps the first under the plain name.
            String name = (String) yml.get("name");
            ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
                    .forEach(command -> commands.put(command, new Command(command)));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
            plugin.init(name, new File(folder, "plugins/" + name), description, commands);
            pluginManager.plugins.put(name, plugin);
        }
        // Plug-ins are enabled in the order the loader lists them, without Bukkit's ordering by
        // plugin.yml dependencies.
        pluginManager.plugins.forEach((name, plugin) -> {
            plugin.onEnable();
            Logger.getLogger("Server").info("Enabled " + name);
        });
        console("tick 1"); // a game server starts ticking as soon as its plug-ins are enabled
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        ServerPlayer player = (ServerPlayer) players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "" -> { }
            case "join" -> players.put(words[1], new ServerPlayer(words[1]));
            case "tp" -> player.location = new Location(words.length > 5 ? world(words[5]) : player.getWorld(),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "op" -> player.op = true;
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(words[1]);
            }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    worlds.forEach(world -> world.fullTime++);
                    scheduler.tick();
                }
            }
            case "time" -> worlds.forEach(world -> world.fullTime =
                    (words[1].equals("add") ? world.fullTime : 0) + Long.parseLong(words[2]));
            case "sudo" -> dispatch(player, line.trim().split("\\s+", 3)[2]);
            case "stop" -> {
                pluginManager.plugins.values().forEach(JavaPlugin::onDisable);
                return false;
            }
            default -> dispatch(console, line.trim());
        }
        return true;
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private ServerWorld world(String name) {
        return worlds.stream().filter(world -> world.name.equals(name)).findFirst().orElseThrow();
    }

    /** A world whose id follows from its name, so it keeps it across restarts. */
    class ServerWorld implements World {
        private final String name;
        private long fullTime;

        ServerWorld(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public UUID getUID() {
            // Bukkit worlds have a random id saved with the world, not one derived from the name.
            return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        }

        public long getFullTime() {
            return fullTime;
        }

        public long getTime() {
            return fullTime % 24000;
        }

        public void setTime(long time) {
            fullTime += Math.floorMod(time - fullTime, 24000L);
        }

        public List<Player> getPlayers() {
            return players.values().stream().filter(player -> player.getWorld() == this).toList();
        }
    }

    /** A player that joins "world" at 0 64 0 and prints what it receives. */
    class ServerPlayer implements Player {
        private final String name;
        private Location location = new Location(worlds.get(0), 0, 64, 0);
        private boolean op;

        ServerPlayer(String name) {
            this.name = name;
        }

        private void print(String kind, String text) {
            System.out.println("[" + name + "] " + kind + ": " + text);
        }

        public String getName() {
            return name;
        }

        public UUID getUniqueId() {
            // Hashes the bare name, unlike Bukkit, whose players have account ids or, offline, a
            // hash of "OfflinePlayer:" plus the name.
            return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        }

        public Location getLocation() {
            return location;
        }

        public World getWorld() {
            return location.getWorld();
        }

        public Location getEyeLocation() {
            return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
        }

        public boolean hasPermission(String permission) {
            // Any permission is granted exactly when op; Bukkit also applies granted permissions
            // and plugin.yml defaults.
            return op;
        }

        public void sendMessage(String message) {
            print("chat", message);
        }

        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            print("title", title + " | " + subtitle);
        }

        public void playSound(Location at, Sound sound, float volume, float pitch) {
            print("sound", sound + " " + volume + " " + pitch);
        }

        public Spigot spigot() {
            return new Spigot() {
                public void sendMessage(ChatMessageType position, BaseComponent... components) {
                    print(position.name().toLowerCase().replace("_", ""), BaseComponent.toLegacyText(components));
                }
            };
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = new File(args[i]).toURI().toURL();
        }
        Server server = new Server(new File("."), new URLClassLoader(jars, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (boolean running = true; running; ) {
            String line = in.readLine();
            try {
                running = server.console(line == null ? "stop" : line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
