/*
 * Drives /dbd through StandInServer by running script lines (players joining, commands, tp, wait,
 * show, look) and checking the printed output and the YAML files in the plugin folder. Each test
 * gets its own temporary folder. createArena and joinArena build the arena and fill it before the
 * commands under test run.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /dbd: setting up, editing, deleting, joining, leaving and force starting arenas. */
class ArenaCommandTest {

    @Test
    void setsUpAnArena(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            // Admin starts a setup and calls finish at once, which is refused once for each
            // location that is still missing. setgenerator and setjail are then tried from the
            // wrong spot or without a number. Guest, who joined without op, is refused dbd.create.
            String refused = server.run("join Admin op", "Admin /dbd create arena", "Admin /dbd finish",
                    "Admin /dbd setgenerator 1", "Admin /dbd setjail", "join Guest", "Guest /dbd create other");
            assertTrue(refused.contains("A generator location is missing."), refused);
            assertTrue(refused.contains("The hunter location is missing."), refused);
            assertTrue(refused.contains("The setup is not finished"), refused);
            assertTrue(refused.contains("Stand on an ender-chest to set generator."), refused);
            assertTrue(refused.contains("Usage: /dbd create NAME, then /dbd setjail NUMBER"), refused);
            assertTrue(refused.contains("[Guest] [DeadByDaylight] You are missing the permission: dbd.create"), refused);

            // Once Admin is gone, createArena builds the arena. It then appears in games.yml, and
            // its location keys appear under arena: in locations.yml.
            server.run("quit Admin");
            server.createArena("arena");
            assertTrue(server.file("games.yml").contains("- arena"));
            String locations = server.file("locations.yml");
            assertTrue(locations.contains("arena:") && locations.contains("g5:") && locations.contains("j7:")
                    && locations.contains("d3:") && locations.contains("s4:"), locations);
            // A joining player lands in the lobby at 0 64 100 in adventure mode, and [1/5] counts
            // him against five places.
            String join = server.run("Guest /dbd join arena", "Guest show");
            assertTrue(join.contains("Guest joined the game. [1/5]"), join);
            assertTrue(join.contains("[Guest show] at world 0.0 64.0 100.0, ADVENTURE"), join);
        }
    }

    @Test
    void editsAnArena(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // Editing a finished arena and calling setlobby while standing at 5 64 5 moves the
            // spot where joining players land.
            String edit = server.run("join Admin op", "Admin /dbd edit arena", "Admin tp 5 64 5", "Admin /dbd setlobby",
                    "Admin /dbd finish", "Admin /dbd join arena", "Admin show");
            assertTrue(edit.contains("Game was created."), edit);
            assertTrue(edit.contains("Admin joined the game. [1/5]"), edit);
            assertTrue(edit.contains("[Admin show] at world 5.0 64.0 5.0"), edit);
            // Editing a name that does not exist is refused.
            assertTrue(server.run("Admin /dbd edit nothing").contains("Game does not exist!"));
            // Bob edits again and moves the lobby to 9 64 9. createArena for the same name runs
            // before Bob finishes, yet Bob's lobby is the one that is kept.
            server.run("Admin /dbd leave", "join Bob op", "Bob /dbd edit arena", "Bob tp 9 64 9", "Bob /dbd setlobby");
            server.createArena("arena");
            String twice = server.run("Bob /dbd finish", "Bob /dbd join arena", "Bob show");
            assertTrue(twice.contains("[Bob show] at world 9.0 64.0 9.0"), twice);
        }
    }

    @Test
    void deletesAnArena(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // Before deletion, a hologram armor stand reads 0% half a block in on x and z and one
            // block lower than the spot 30 64 30.
            assertTrue(server.run("look 30 64 30").contains("armor stand at world 30.5 63.0 30.5: Progress: 0%"));
            // Deleting removes the arena from both YAML files and removes its holograms. A join
            // attempt afterwards is refused.
            String delete = server.run("join Admin op", "Admin /dbd delete arena", "Admin /dbd join arena", "look 30 64 30");
            assertTrue(delete.contains("Game arena was deleted."), delete);
            assertTrue(delete.contains("[Admin] [DeadByDaylight] Game does not exist!"), delete);
            assertFalse(delete.contains("armor stand"), delete);
            assertFalse(server.file("games.yml").contains("arena"));
            assertFalse(server.file("locations.yml").contains("arena"));
        }
    }

    @Test
    void joinsAndLeavesByCommand(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // Alice is moved to 7 64 7 before joining, so that leaving can be shown to send her
            // back there in survival mode.
            String join = server.run("join Alice", "join Bob", "Bob /dbd join arena", "Alice tp 7 64 7",
                    "Alice /dbd join arena", "Alice show");
            assertTrue(join.contains("[Bob] [DeadByDaylight] Alice joined the game. [2/5]"), join);
            assertTrue(join.contains("[Alice show] at world 0.0 64.0 100.0, ADVENTURE"), join);
            // Joined players get the leave item in slot 0 and the character chest in slot 8. After
            // leaving, none of these slots show any more.
            assertTrue(join.contains("[Alice show] slot 0: SLIME_BALL x1 \"Leave\""), join);
            assertTrue(join.contains("[Alice show] slot 8: CHEST x1 \"Change Characters\""), join);
            // The second leave comes when Alice is no longer in a game, and it is refused.
            String leave = server.run("Alice /dbd leave", "Alice show", "Alice /dbd leave");
            assertTrue(leave.contains("[Bob] [DeadByDaylight] Alice left the game."), leave);
            assertTrue(leave.contains("[Alice show] at world 7.0 64.0 7.0, SURVIVAL"), leave);
            assertFalse(leave.contains("[Alice show] slot"), leave);
            assertTrue(leave.contains("You are not in a game."), leave);
        }
    }

    @Test
    void forceStartsWithTwoPlayersOnly(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // Force start needs two players. With Op alone it is refused, and 100 waited ticks
            // (five seconds at 20 a second) bring no start.
            String alone = server.run("join Op op", "Op /dbd join arena", "Op /dbd start", "wait 100");
            assertTrue(alone.contains("Minimum 2 players needed."), alone);
            assertFalse(alone.contains("Game starts"), alone);
            // With Bob also in, start is accepted. Within 80 ticks one player is told he is the
            // hunter and the other that he is a survivor playing Steve.
            String start = server.run("join Bob", "Bob /dbd join arena", "Op /dbd start", "wait 80");
            assertTrue(start.contains("Force starting the game."), start);
            assertTrue(start.contains("[Bob] [DeadByDaylight] Game starts now!"), start);
            assertTrue(start.contains("You are the hunter!"), start);
            assertTrue(start.contains("You are a survivor! Class: Steve"), start);
        }
        try (StandInServer server = new StandInServer(dir.resolve("full"))) {
            server.createArena("arena");
            // A second server uses its own subfolder. There, five players fill the arena, E leaves
            // and F takes the place. Over 400 ticks the hunter is announced exactly once:
            // splitting with limit -1 gives two parts, so a single round starts.
            server.joinArena("A", "B", "C", "D", "E");
            String full = server.run("E /dbd leave", "join F", "F /dbd join arena", "wait 400");
            assertTrue(full.split("You are the hunter!", -1).length == 2, full);
        }
    }
}
