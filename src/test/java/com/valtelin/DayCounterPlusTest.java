/*
 * Each test starts a fresh Server in a JUnit temp folder, which enables every plug-in whose
 * plugin.yml is on the test class path, and stops it afterwards. Tests drive the server only with
 * console lines (join, tp, op, time, tick, sudo, quit, stop, day) and read back what those lines
 * printed. Lines a player receives start with "[name] kind: ". Config changes rewrite the saved
 * config.yml text, and they take effect only after "day reload" or a restart. Placeholder values
 * are read through PlaceholderAPI for the online player alice.
 */
package com.valtelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-ins on the test class path on the stand-in server and types console lines. */
class DayCounterPlusTest {

    /**
     * JUnit gives each test a new empty folder, so no test sees config.yml or data.yml saved by
     * another.
     */
    @TempDir
    File folder;
    /**
     * The real standard output, kept so stop can put it back once the capture ends.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Capture starts before the Server is built because enabling the plug-ins and the first
        // tick already print; autoflush sends each println to the buffer at once.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // The constructor also makes this the static server behind Bukkit, replacing the one from
        // an earlier test or from a restart within a test.
        server = new Server(folder, getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        // Stops whichever server start built last, including one rebuilt during
        // countsAreSavedAndLoadedAgain.
        server.console("stop");
        System.setOut(console);
    }

    /** Runs console lines and returns what they printed, without colour codes. */
    private String run(String... lines) {
        // Drops earlier output, including what start printed, so the assertions see only these
        // lines' output.
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        // Colour codes are stripped, so expectations are written as plain text such as
        // "[DayCounter+] ...".
        return ChatColor.stripColor(out.toString(StandardCharsets.UTF_8));
    }

    private Path file(String name) {
        // The data folder the Server gives the plug-in: folder/plugins/<name from plugin.yml>.
        return folder.toPath().resolve("plugins/DayCounterPlus/" + name);
    }

    private void editConfig(String from, String to) throws IOException {
        // A plain text replace: if from is not found, the file stays as it was and the test fails
        // only at its assertions.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace(from, to));
    }

    private String placeholders(String text) {
        // Looks alice up by name, so she must have joined the current server.
        return ChatColor.stripColor(PlaceholderAPI.setPlaceholders(Bukkit.getPlayerExact("alice"), text));
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces and quote makes "[" literal: "x[a]y[a]" split
        // on "[a]" gives "x", "y" and "", so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void startSavesTheFilesAndRegistersTheExpansion() {
        assertTrue(Files.isRegularFile(file("config.yml")) && Files.isRegularFile(file("data.yml")));
        run("join alice");
        // The world placeholder resolving shows the expansion was registered when the plug-in was
        // enabled.
        assertEquals("world", placeholders("%daycounter_world%"));
    }

    @Test
    void aNewDayIsAnnouncedOnceToThePlayersOfItsWorld() throws IOException {
        // Every world starts a new day here; alice hears only of her own.
        String out = run("join alice", "time add 24000", "tick 20");
        // time add moves all three worlds to day 2, yet alice, who is in world, gets exactly one
        // title and one chat line.
        assertEquals(1, count(out, "[alice] title: "));
        assertEquals(1, count(out, "[alice] chat: "));
        assertTrue(out.contains("[alice] title: ☀ DAY 2 ☀ | A new day has begun!"));
        assertTrue(out.contains("[alice] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0"));
        assertTrue(out.contains("[alice] chat: [DayCounter+] The world world is now on Day 2"));

        // 72000 ticks are three days, taking day 2 to day 5, and still only one title is sent.
        out = run("time add 72000", "tick 20");
        assertEquals(1, count(out, "[alice] title: "));
        assertTrue(out.contains("DAY 5"));

        // Relies on the saved config.yml having enabled: true directly under title:; the chat line
        // still arrives with titles off.
        editConfig("title:\n  enabled: true", "title:\n  enabled: false");
        out = run("day reload", "time add 24000", "tick 20");
        assertFalse(out.contains("[alice] title: "));
        assertTrue(out.contains("is now on Day 6"));
    }

    @Test
    void onlyTheEnabledWorldsAreCounted() throws IOException {
        editConfig("track-all: true", "track-all: false");
        // bob's first /day reply is dropped by the next run's reset.
        run("day reload", "join alice", "join bob", "tp bob 0 64 0 world_nether", "sudo bob day");
        String out = run("time add 24000", "tick 20", "sudo bob day");
        assertTrue(out.contains("[alice] title: ☀ DAY 2"));
        assertFalse(out.contains("[bob] title"));
        // By these assertions, world is counted and world_nether is not, and an uncounted world
        // still answers /day, with Day 1.
        assertTrue(out.contains("[bob] chat: [DayCounter+] The world world_nether is on Day 1"));
    }

    @Test
    void theDisplayShowsTheDayInTheChosenBars() throws IOException {
        // Twenty ticks let the plug-in's scheduled task run; the default config shows a YELLOW
        // boss bar.
        assertTrue(run("join alice", "tick 20").contains("[alice] bossbar: ☀ Day 1 | Morning | world (YELLOW)"));

        editConfig("type: BOSSBAR", "type: ACTIONBAR");
        // 10.5 70 -3.5 are floored to the block coordinates 10, 70, -4 that the action bar shows.
        String out = run("day reload", "tp alice 10.5 70 -3.5", "tick 20");
        assertTrue(out.contains("[alice] bossbar removed"));
        assertTrue(out.contains("[alice] actionbar: 10, 70, -4 | ☀ Day 1 | Morning"));

        editConfig("type: ACTIONBAR", "type: BOTH");
        // An unknown colour name doesn't stop the bar; it still shows in YELLOW.
        editConfig("color: YELLOW", "color: NOT_A_COLOUR");
        out = run("day reload", "tick 20");
        assertTrue(out.contains("[alice] bossbar: ☀ Day 1 | Morning | world (YELLOW)"));
        assertTrue(out.contains("[alice] actionbar: "));
    }

    @Test
    void dayTellsThePlayersDayAndTime() {
        // Time 7000 lies in Afternoon, which runs from 6000 to 8999.
        assertTrue(run("join alice", "time set 7000", "sudo alice day")
                .contains("[alice] chat: [DayCounter+] The world world is on Day 1 | Afternoon"));
        // A bare "day" line comes from the console, which is not a Player.
        assertTrue(run("day").contains("[DayCounter+] Only players can use this command."));
    }

    @Test
    void toggleHidesAndShowsTheBossBar() {
        String out = run("join alice", "tick 20", "sudo alice day toggle", "tick 20");
        // endsWith fixes the order: the bar goes before the reply, and the next 20 ticks print
        // nothing more for alice.
        assertTrue(out.endsWith("[alice] bossbar removed\n" + "[alice] chat: [DayCounter+] The day display is now off.\n"));

        out = run("sudo alice day toggle", "tick 20");
        // Turning the display on again sends the reply before the bar comes back.
        assertTrue(out.contains("The day display is now on.\n[alice] bossbar: "));
    }

    @Test
    void resetAndSkipNeedTheAdminPermission() {
        // 28000 is day 2 at 4000 ticks in, which is Noon; a non-op is refused both reset and skip,
        // so the day stays 2.
        String out = run("join alice", "time set 28000", "tick 20", "sudo alice day reset", "sudo alice day skip", "sudo alice day");
        assertEquals(2, count(out, "You do not have permission to do that."));
        assertTrue(out.contains("is on Day 2 | Noon"));

        // Once alice is op, skip moves on to day 3 in the Morning.
        out = run("op alice", "sudo alice day skip", "tick 20", "sudo alice day");
        assertTrue(out.contains("skipped to Day 3"));
        assertTrue(out.contains("is on Day 3 | Morning"));

        assertTrue(run("sudo alice day reset").contains("is back on Day 1"));
        // An unknown subcommand gets the usage line.
        assertTrue(run("sudo alice day sunrise").contains("Usage: /day [toggle|reset|skip|reload]"));
    }

    @Test
    void reloadReadsTheConfigForAdminsOnly() throws IOException {
        editConfig("type: BOSSBAR", "type: ACTIONBAR");
        // alice's reload is refused, so the ACTIONBAR edit is not applied until the console
        // reloads.
        String out = run("join alice", "sudo alice day reload", "tick 20");
        assertTrue(out.contains("You do not have permission to do that."));
        assertFalse(out.contains("[alice] actionbar: "));

        out = run("day reload", "tick 20");
        assertTrue(out.contains("The configuration has been reloaded."));
        assertTrue(out.contains("[alice] actionbar: "));
    }

    @Test
    void countsAreSavedAndLoadedAgain() throws Exception {
        // A 40-tick save interval lets data.yml be written during the test; the restart below
        // reads the edited config.
        editConfig("save-interval: 6000", "save-interval: 40");
        server.console("stop");
        // Written after the stop so the plug-in's save on disable doesn't replace it; a key that
        // is no world id must not stop the load.
        Files.writeString(file("data.yml"), "not-a-world:\n  days: 9\n");
        start();

        run("join alice", "time add 24000", "tick 40");
        // The id comes from the world name, so it is the same after each restart.
        String worldId = Bukkit.getWorlds().get(0).getUID().toString();
        // The periodic save has written day 2 within the 40 ticks.
        assertTrue(Files.readString(file("data.yml")).contains(worldId + ":\n  days: 2\n"));

        // Day 3 is saved by the stop alone.
        run("time add 24000", "tick 20", "stop");
        // The restarted server loads day 3 from the save made when it stopped.
        start();
        run("join alice");
        assertEquals("3", placeholders("%daycounter_day%"));
    }

    @Test
    void quittingRemovesTheBossBar() {
        // Quitting takes alice off the bar, and that removal is the last output.
        assertTrue(run("join alice", "tick 20", "quit alice").endsWith("[alice] bossbar removed\n"));
        // Nothing more is printed for alice once she has left.
        assertFalse(run("tick 20").contains("[alice]"));
    }

    @Test
    void placeholdersGiveThePlayersValues() {
        run("join alice", "time set 7000");
        // display joins day and time as "1 - Afternoon"; an unknown placeholder such as month is
        // left as written.
        assertEquals("1|Afternoon|world|1 - Afternoon|%daycounter_month%", placeholders(
                "%daycounter_day%|%daycounter_time%|%daycounter_world%|%daycounter_display%|%daycounter_month%"));
    }

    @Test
    void eachTimeOfDayHasItsName() {
        run("join alice");
        String[] names = {"Morning", "Noon", "Afternoon", "Evening", "Night", "Midnight"};
        // starts has one more entry than names, so starts[i + 1] - 1 is each period's last tick:
        // Noon is checked at 2000 and 5999.
        long[] starts = {0, 2000, 6000, 9000, 12000, 18000, 24000};
        for (int i = 0; i < names.length; i++) {
            for (long time : new long[] {starts[i], starts[i + 1] - 1}) {
                // Every value set is below 24000, so the day stays 1 throughout.
                run("time set " + time);
                assertEquals(names[i], placeholders("%daycounter_time%"), "time " + time);
            }
        }
    }
}
