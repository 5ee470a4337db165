package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The bungee mode on the MariaDB of this machine (database dbd, user dbd, password dbd; see .ci/run). */
class BungeeTest {

    /**
     * Config lines that turn on bungee mode and point mysql.host and mysql.password at the local
     * database.
     */
    static final String[] BUNGEE = {"is_bungee: true", "mysql:", "  host: 127.0.0.1", "  password: dbd"};

    static Connection database() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/dbd", "dbd", "dbd");
    }

    /**
     * Every test starts without the table, so the plugin creates it anew and no rows carry over.
     */
    @BeforeEach
    void dropTable() throws Exception {
        try (Connection c = database()) {
            c.createStatement().executeUpdate("DROP TABLE IF EXISTS dbd_players");
        }
    }

    static String characters(String name) throws Exception {
        try (Connection c = database();
                PreparedStatement s = c.prepareStatement("SELECT characters FROM dbd_players WHERE uuid = ?")) {
            // An offline-mode player's UUID is made from "OfflinePlayer:" plus the name, the key
            // the plugin stores.
            s.setString(1, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString());
            ResultSet r = s.executeQuery();
            return r.next() ? r.getString(1) : null;
        }
    }

    @Test
    void putsPlayersWhoLogInIntoTheGame(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir, BUNGEE)) {
            server.createArena("arena");
            String joined = server.run("join Alice op", "join Bob", "ping");
            // A first login stores Steve, the character every player starts with.
            assertEquals("Steve", characters("Bob"));
            assertTrue(joined.contains("[Alice] [DeadByDaylight] Bob joined the game. [2/5]"), joined);
            // In bungee mode the join line carries the count; a bare join line must not appear.
            assertFalse(joined.contains("Bob joined the game\n"), joined);
            assertTrue(joined.contains("[ping] Waiting [2/5] | max players 5"), joined);
            // Frank is the sixth login, one past the limit of five.
            String full = server.run("join Carl", "join Dave", "join Eve", "join Frank");
            assertTrue(full.contains("[Frank refused] Game is full"), full);
            String hunter = server.startRound("Alice");
            String running = server.run("ping");
            assertTrue(running.contains("[ping] Running... [5/5]"), running);
            // The leaver must be a survivor, so that the hunter's quit below stays a separate
            // case.
            String leaver = hunter.equals("Bob") ? "Carl" : "Bob";
            // In bungee mode, leaving kicks the player off the server; during a round, a new login
            // is refused.
            String left = server.run(leaver + " /dbd leave", "join Frank");
            assertTrue(left.contains("[" + leaver + " kicked] Bungee: Left game"), left);
            assertTrue(left.contains("[Frank refused] Game is running"), left);
            // Even after the hunter quits, a new login is still refused.
            server.run("quit " + hunter);
            assertTrue(server.run("join Gina").contains("[Gina refused] Game is full"));
        }
    }

    @Test
    void keepsOwnedCharactersInTheDatabase(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir, BUNGEE)) {
            server.createArena("arena");
            // Buying appends to the row: Steve and Zombie are owned from the start, Robot follows.
            String bought = server.run("join Alice", "Alice money 500") + server.choose("Alice", CharacterTest.ROBOT);
            assertTrue(bought.contains("You bought this character!"), bought);
            assertEquals("Steve,Zombie,Robot", characters("Alice"));
        }
        // A new server on the same directory and database still shows Robot as owned.
        try (StandInServer server = new StandInServer(dir, BUNGEE)) {
            String menu = server.run("join Alice", "Alice hold 8", "Alice right", "Alice show");
            assertTrue(menu.contains("open slot 0: IRON_INGOT x1 \"Robot\" [Click to use]"), menu);
        }
    }

    @Test
    void kicksEveryoneAndRestartsAtTheEndOfARound(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir, BUNGEE)) {
            server.createArena("arena");
            server.run("join Alice op", "join Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            // 20 damage kills the only survivor and ends the round; 320 ticks cover the 15-second
            // restart countdown of 300.
            String end = server.run(survivor + " damage 20", "wait 320");
            assertTrue(end.contains("[" + survivor + " kicked] Bungee: Left game"), end);
            assertTrue(end.contains("[" + hunter + " kicked] Bungee: Left game"), end);
            // After kicking everyone, the restart command runs and the plugin comes back with an
            // empty game.
            assertTrue(end.contains("Reloading plugins..."), end);
            assertTrue(end.contains("Enabling DeadByDaylight"), end);
            String again = server.run("join Carl", "ping");
            assertTrue(again.contains("[ping] Waiting [1/5]"), again);
        }
    }
}
