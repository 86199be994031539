/*
 * Checks the plug-in end to end: each test builds a fresh StandInServer, joins players in enable,
 * feeds console lines and checks the printed text or the plug-in's player data. Steve starts
 * gliding with an elytra and a firework in the off hand, and Mod holds the alert and reload
 * permissions but gets no gear. The tests cover warnings, alerts and the ban, the conditions that
 * skip tracking, cancelled hits, data removal, and the reload command with tab completion.
 */
package me.dravolia.antiElytraTarget;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.UUID;

import me.dravolia.antiElytraTarget.managers.PlayerDataManager;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the stand-in server's console lines
class AntiElytraTargetTest {

    @TempDir
    File root;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;
    private AntiElytraTarget plugin;
    private PlayerDataManager data;

    @BeforeEach
    void enable() throws Exception {
        server = new StandInServer(root, getClass().getClassLoader(), new PrintStream(output, true, UTF_8));
        plugin = (AntiElytraTarget) server.plugin;
        data = plugin.getPlayerDataManager();
        run("join Steve", "join Mod aet.alert aet.reload", "gear Steve ELYTRA FIREWORK_ROCKET", "glide Steve true");
    }

    // Runs console lines and returns what they printed
    private String run(String... lines) {
        // Cleared first so the result holds only these lines' output, not earlier text.
        output.reset();
        for (String line : lines) server.console(line);
        return output.toString(UTF_8).trim();
    }

    // Switches Steve's slot until the ban runs, at most 1000 times
    private String switchUntilBan() {
        String all = "";
        // The cap ends the loop should the ban never come.
        for (int i = 0; i < 1000 && !all.contains("ran: ban"); i++) all = (all + "\n" + run("switch Steve")).trim();
        return all;
    }

    private UUID id(String name) {
        return server.player(name).getUniqueId();
    }

    @Test
    void enableSavesFilesAndDisableCancelsCleanup() {
        assertEquals(3, plugin.getDataFolder().list().length);
        plugin.setEnabled(false);
        // Index 0 is the first task the plug-in scheduled, and disabling must cancel it.
        assertTrue(server.tasks.get(0).isCancelled());
    }

    @Test
    void fastSwitchingWarnsAlertsAndBans() {
        // Mod is alerted on violations one to four and Steve is warned on the third; the fifth
        // dispatches the ban, which StandInServer only prints.
        assertEquals("""
            [Mod] Steve switches hotbar slots fast while gliding (1/5).
            [Mod] Steve switches hotbar slots fast while gliding (2/5).
            [Steve] Slow down your hotbar switching while gliding (3/5).
            [Mod] Steve switches hotbar slots fast while gliding (3/5).
            [Mod] Steve switches hotbar slots fast while gliding (4/5).
            [Server] ran: ban Steve Elytra targeting""", switchUntilBan());
    }

    @Test
    void skipRulesLeaveNoData() {
        // Each switch happens under one failing condition: TPS 17.9, ping 301, not gliding, Mod
        // without gear, and Byp holding aet.bypass.
        run("tps 17.9", "switch Steve", "tps 18", "ping Steve 301", "switch Steve", "ping Steve 300", "glide Steve false", "switch Steve",
            "glide Mod true", "switch Mod", "join Byp aet.bypass", "gear Byp ELYTRA AIR", "glide Byp true", "switch Byp");
        for (String name : new String[] {"Steve", "Mod", "Byp"}) assertNull(data.getPlayerData(id(name)), name);
        // With TPS 18 and ping 300 still set, this switch is tracked, so both limits are
        // inclusive.
        run("glide Steve true", "switch Steve");
        assertNotNull(data.getPlayerData(id("Steve")));
    }

    @Test
    void fireworkElytraHitsOnPlayersAreCancelled() {
        assertEquals("[Steve] You cannot hit players while gliding with a firework.\nhit Mod cancelled: true", run("hit Steve Mod"));
        assertEquals("hit Zombie cancelled: false", run("hit Steve Zombie"));
        assertEquals("hit Mod cancelled: false", run("gear Steve ELYTRA AIR", "hit Steve Mod"));
    }

    @Test
    void quitAndCleanupRemoveData() {
        UUID offline = UUID.randomUUID(), steve = id("Steve");
        data.getData(offline);
        run("switch Steve", "tick 5999");
        assertNotNull(data.getPlayerData(offline));
        // The 6000th tick runs the cleanup, which drops the offline player's data but keeps online
        // Steve's.
        run("tick 1");
        assertNull(data.getPlayerData(offline));
        assertNotNull(data.getPlayerData(steve));
        run("quit Steve");
        assertNull(data.getPlayerData(steve));
    }

    @Test
    void reloadCommandSwitchesLanguageAndTabCompletes() throws IOException {
        Path config = plugin.getDataFolder().toPath().resolve("config.yml");
        // Only the file changes, so the plug-in keeps English until the reload command runs.
        Files.writeString(config, Files.readString(config).replace("language: en", "language: tr"));
        run("switch Steve");
        assertEquals("[Steve] You do not have permission.", run("as Steve aet reload"));
        assertEquals("[Mod] Usage: /aet reload", run("as Mod antielytratarget"));
        assertEquals("[Mod] AntiElytraTarget yeniden yüklendi.", run("as Mod antielytratarget reload"));
        // The reload discarded the data from Steve's earlier switch.
        assertNull(data.getPlayerData(id("Steve")));
        assertTrue(switchUntilBan().contains("[Steve] Süzülürken slot değiştirmeyi yavaşlat (3/5)."));
        // No messages_xx.yml: English
        Files.writeString(config, Files.readString(config).replace("language: tr", "language: xx"));
        // A line with no StandInServer verb goes to the console sender, which holds every
        // permission.
        assertEquals("[CONSOLE] AntiElytraTarget reloaded.", run("aet reload"));
        // Completion ignores the case of the typed prefix and offers nothing for a second
        // argument.
        assertEquals("[reload]\n[]\n[]", run("tab Mod aet RE", "tab Mod aet x", "tab Mod aet reload re"));
    }

}
