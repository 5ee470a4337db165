package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Perk chests, the win and lost events, the generators' holograms and the API's perks. */
class GamePiecesTest {

    /** The survivor opens 34 new chests; returns what he was shown. */
    static String openChests(StandInServer server, String survivor) {
        StringBuilder out = new StringBuilder();
        for (int x = 100; x < 134; x++) {
            out.append(server.run("block " + x + " 64 100 CHEST", survivor + " right " + x + " 64 100"));
        }
        return out + server.run(survivor + " show");
    }

    static int slotOf(String show, String item) {
        Matcher m = Pattern.compile("show\\] slot (\\d+): \\w+ x1 \"" + item + "\"").matcher(show);
        assertTrue(m.find(), show);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void givesPerksFromChests(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            server.joinArena("Alice", "Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            String opened = openChests(server, survivor);
            assertTrue(opened.contains("[" + survivor + " title] Got a perk! | Right click!"), opened);
            String again = server.run(survivor + " right 100 64 100", hunter + " right 101 64 100", "block 99 64 100 CHEST",
                    hunter + " right 99 64 100", hunter + " show");
            assertTrue(again.contains("[" + survivor + "] [DeadByDaylight] Chest already got opened!"), again);
            assertFalse(again.contains("[" + hunter + " title]"), again);
            assertFalse(again.contains("Perk\"") || again.contains("Bandage"), again);

            String used = server.run(survivor + " damage 10", survivor + " hold " + slotOf(opened, "Bandage"), survivor + " right",
                    survivor + " show");
            assertTrue(used.contains("[" + survivor + "] [DeadByDaylight] You used the perk: Bandage"), used);
            assertTrue(used.contains("health 16.0"), used);
            assertEquals(opened.split("\"Bandage\"").length - 2, used.split("\"Bandage\"").length - 1, used);
            String other = used.contains("Perk\"") ? used.substring(used.indexOf("Perk\"") - 40) : used;
            String cooldown = server.run(survivor + " hold " + slotOf(other, "(Heal|Speed|Invisible) - Perk"), survivor + " right");
            assertTrue(cooldown.contains("Perks have cooldown of 20 seconds!"), cooldown);
        }
    }

    @Test
    void firesWinAndLostEvents(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            server.joinArena("Alice", "Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            String end = server.run(survivor + " damage 20");
            assertTrue(end.contains("Player lost: " + survivor), end);
            assertTrue(end.contains("Player won: " + hunter), end);
        }
    }

    @Test
    void keepsOneHologramPerGenerator(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            for (int x = 30; x <= 70; x += 10) {
                String look = server.run("look " + x + " 64 30");
                assertEquals(2, look.split("armor stand at world " + x + ".5 63.0 30.5: Progress: 0%").length, look);
            }
            server.joinArena("Alice", "Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            String progress = server.run(survivor + " right 40 64 30", "wait 40", "look 40 64 30");
            assertTrue(progress.contains("armor stand at world 40.5 63.0 30.5: Progress: 2.0%"), progress);
            String reloaded = server.run("console reload", "look 40 64 30");
            assertEquals(2, reloaded.split("armor stand").length, reloaded);
            assertTrue(reloaded.contains("Progress: 0%"), reloaded);
        }
    }

    @Test
    void givesPerksRegisteredThroughTheApi(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            ClassLoader plugin = Bukkit.getPluginManager().getPlugins().get(0).getClass().getClassLoader();
            byte[] bytes = Files.readAllBytes(Paths.get("target/test-classes/de/pelvatro/dbd/LanternPerk.class"));
            Class<?> lantern = new ClassLoader(plugin) {
                Class<?> define() {
                    return defineClass("de.pelvatro.dbd.LanternPerk", bytes, 0, bytes.length);
                }
            }.define();
            Object api = plugin.loadClass("de.pelvatro.dbd.main.DeadByDaylight").getMethod("getAPI").invoke(null);
            api.getClass().getMethod("registerPerk", plugin.loadClass("de.pelvatro.dbd.perks.Perk"))
                    .invoke(api, lantern.getDeclaredConstructor().newInstance());

            server.createArena("arena");
            server.joinArena("Alice", "Bob");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            String opened = openChests(server, survivor);
            String used = server.run(survivor + " hold " + slotOf(opened, "Lantern"), survivor + " right");
            assertTrue(used.contains("[" + survivor + "] The lantern shines."), used);
            assertTrue(used.contains("You used the perk: Lantern"), used);
        }
    }
}
