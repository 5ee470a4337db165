/*
 * Plays rounds through StandInServer and checks the printed messages, titles and look output.
 * Chests give a random perk, so openChestsUntil keeps placing fresh chests until the wanted perk
 * turns up, using up the others on the way. The add-on test packs the lantern classes into a jar
 * in plugins/ before the server starts, so they load as a separate plug-in.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Perk chests, the win and lost events, the generators' holograms, and the API as another plug-in uses it. */
class GamePiecesTest {

    /**
     * The survivor opens new chests until one gives him the item, using up the other perks (they land in slot 1,
     * beside the View skill); he then holds it. Returns what he was shown.
     */
    static String openChestsUntil(StandInServer server, String survivor, String item) {
        StringBuilder out = new StringBuilder();
        // Up to 60 chests are placed, at x 100 to 159. A new block is needed each time, because
        // each chest block hands out a perk only once.
        for (int x = 100; x < 160; x++) {
            String opened = server.run("block " + x + " 64 100 CHEST", survivor + " right " + x + " 64 100", survivor + " hold 1",
                    survivor + " show");
            out.append(opened);
            // The wanted perk sits in slot 1, so the loop stops while he holds it unused.
            if (opened.contains("slot 1: ") && opened.contains("\"" + item + "\"")) {
                return out.toString();
            }
            // Otherwise the survivor uses the unwanted perk to empty slot 1, then waits 400 ticks
            // to pass the 20-second perk cooldown before the next chest.
            out.append(server.run(survivor + " right", "wait 400"));
        }
        throw new AssertionError(out);
    }

    @Test
    void givesPerksFromChests(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            // playRound returns the hunter first, then the survivors.
            List<String> p = server.playRound("Alice", "Bob");
            String hunter = p.get(0), survivor = p.get(1);
            String opened = openChestsUntil(server, survivor, "Bandage");
            assertTrue(opened.contains("[" + survivor + " title] Got a perk! | Right click!"), opened);
            // The chest at 100 64 100 was opened already. The new chest at 99 64 100 gives the
            // hunter neither a title nor a perk.
            String again = server.run(survivor + " right 100 64 100", "block 99 64 100 CHEST", hunter + " right 99 64 100",
                    hunter + " show");
            assertTrue(again.contains("[" + survivor + "] [DeadByDaylight] Chest already got opened!"), again);
            assertFalse(again.contains("[" + hunter + " title]"), again);
            assertFalse(again.contains("Perk\"") || again.contains("Bandage"), again);

            // From 20 health, 10 damage leaves 10, and the Bandage brings that to 16. Using the
            // perk also empties slot 1.
            String used = server.run(survivor + " damage 10", survivor + " right", survivor + " show");
            assertTrue(used.contains("[" + survivor + "] [DeadByDaylight] You used the perk: Bandage"), used);
            assertTrue(used.contains("health 16.0"), used);
            assertFalse(used.contains("slot 1:"), used);
            // Opening another chest and using at once runs into the 20-second perk cooldown.
            String cooldown = server.run(survivor + " right 99 64 100", survivor + " right");
            assertTrue(cooldown.contains("Perks have cooldown of 20 seconds!"), cooldown);
        }
    }

    @Test
    void firesWinAndLostEvents(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            List<String> p = server.playRound("Alice", "Bob");
            String hunter = p.get(0), survivor = p.get(1);
            // 20 damage ends the round. It reports the survivor as lost and the hunter as won.
            String end = server.run(survivor + " damage 20");
            assertTrue(end.contains("Player lost: " + survivor), end);
            assertTrue(end.contains("Player won: " + hunter), end);
        }
    }

    @Test
    void keepsOneHologramPerGeneratorAndItsChest(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // Each of the five generators, at x 30 to 70 in steps of 10, has exactly one matching
            // hologram, since the split yields two parts.
            for (int x = 30; x <= 70; x += 10) {
                String look = server.run("look " + x + " 64 30");
                assertEquals(2, look.split("armor stand at world " + x + ".5 63.0 30.5: Progress: 0%").length, look);
            }
            server.joinArena("Alice", "Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            // after an explosion closed it in the first second, the second right-click opens it again
            String progress = server.run(survivor + " right 40 64 30", "wait 20", survivor + " right 40 64 30", "wait 20",
                    "look 40 64 30");
            // Two repair clicks, each followed by one second, raise the hologram over 40 64 30
            // from 0% to 2.0%.
            assertTrue(progress.contains("armor stand at world 40.5 63.0 30.5: Progress: 2.0%"), progress);
            // After the generator block is set to air and the server reloads, the ender chest is
            // back, with exactly one hologram at 0%.
            String reloaded = server.run("block 40 64 30 AIR", "console reload", "look 40 64 30");
            assertEquals(2, reloaded.split("armor stand").length, reloaded);
            assertTrue(reloaded.contains("Progress: 0%"), reloaded);
            assertTrue(reloaded.contains("[look] ENDER_CHEST"), reloaded);
        }
    }

    @Test
    void givesPerksOfAddOnsAndTellsThemTheWinners(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("plugins"));
        // Builds plugins/Addon.jar from a plugin.yml that depends on DeadByDaylight, plus every
        // file under target/addon-classes.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("plugins/Addon.jar")))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write("name: Lantern\nversion: 1\nmain: lantern.LanternAddon\ndepend: [DeadByDaylight]\n".getBytes("UTF-8"));
            Path classes = Paths.get("target/addon-classes");
            for (Path c : Files.walk(classes).filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Jar entry names need forward slashes, so backslash separators are replaced.
                jar.putNextEntry(new JarEntry(classes.relativize(c).toString().replace('\\', '/')));
                jar.write(Files.readAllBytes(c));
            }
        }
        try (StandInServer server = new StandInServer(dir)) {
            // The depend entry makes DeadByDaylight enable before Lantern, which the order in the
            // startup log confirms.
            assertTrue(server.started.matches("(?s).*Enabling DeadByDaylight.*Enabling Lantern.*"), server.started);
            List<String> p = server.playRound("Alice", "Bob");
            String hunter = p.get(0), survivor = p.get(1);
            // The survivor gets the add-on's Lantern perk from a chest. Using it runs the add-on's
            // own code as well as the usual perk message.
            openChestsUntil(server, survivor, "Lantern");
            String used = server.run(survivor + " right");
            assertTrue(used.contains("[" + survivor + "] The lantern shines."), used);
            assertTrue(used.contains("You used the perk: Lantern"), used);
            // The add-on's listener receives the win event as well.
            String end = server.run(survivor + " damage 20");
            assertTrue(end.contains("Lantern heard the winner: " + hunter), end);
        }
    }
}
