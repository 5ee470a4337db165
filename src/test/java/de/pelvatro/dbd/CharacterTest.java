/*
 * Checks characters through the menu held in slot 8. The tests cover buying with in-game money,
 * choosing a survivor and a hunter, how the chosen characters play in a round, and skill
 * cooldowns. choose clicks one menu slot for a player. The first click on a priced character buys
 * it, and the next click chooses it.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The characters, the character menu and its shop, the skills. Menu slots: survivors from 0, hunters from 27. */
class CharacterTest {

    /**
     * Menu slots passed to choose, one for each character these tests click.
     */
    static final int ROBOT = 0, STEVE = 1, DETECTIVE = 4, SPECTATOR = 28, WITCH = 29;

    @Test
    void playsTheChosenCharacters(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            server.joinArena("Alice", "Bob");
            // Alice is given 1250 before she opens the menu. Steve and Zombie show as ready to
            // use, while Robot shows as for sale at 500.
            String menu = server.run("Alice money 1250", "Alice hold 8", "Alice right", "Alice show");
            assertTrue(menu.contains("[Alice show] open \"Change characters\""), menu);
            assertTrue(menu.contains("open slot 1: GRASS x1 \"Steve\" [Click to use]"), menu);
            assertTrue(menu.contains("open slot 27: ROTTEN_FLESH x1 \"Zombie\" [Click to use]"), menu);
            assertTrue(menu.contains("open slot 0: IRON_INGOT x1 \"Robot\" [Click to buy for 500.0$]"), menu);
            for (String name : new String[] {"Alice", "Bob"}) {
                server.run(name + " money 1250");
                // The first two clicks buy Robot and Witch out of the 1250, and the second two
                // choose them. Only the answers to the choosing clicks are checked.
                server.choose(name, ROBOT);
                server.choose(name, WITCH);
                String chosen = server.choose(name, ROBOT) + server.choose(name, WITCH);
                assertTrue(chosen.contains("You choosed the survivor Robot"), chosen);
                assertTrue(chosen.contains("You choosed the hunter Witch"), chosen);
            }
            // startRound returns the hunter's name, so the other player is the survivor.
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            // The survivor repairs the generator at 30 64 30 for 20 ticks, one second. The hunter
            // then stands next to it and right-clicks it to read the progress.
            String round = server.run(hunter + " show", survivor + " tp 30 64 30", survivor + " right 30 64 30", "wait 20",
                    hunter + " tp 30 64 31", hunter + " right 30 64 30");
            // The Witch's skill item lands in the hunter's slot 0.
            assertTrue(round.contains("[" + hunter + " show] slot 0: FEATHER x1 \"Speed - Skill\""), round);
            // a Robot repairs 2 a second, times generator_speed_multiplier 2
            assertTrue(round.contains("Generator Progress: [4.0/100]"), round);
        }
    }

    @Test
    void buysCharactersAtTheirPrice(@TempDir Path dir) throws Exception {
        // prices.yml is written before the server starts, so Robot costs 100 instead of the 500
        // used elsewhere.
        Files.createDirectories(dir.resolve("plugins/DeadByDaylight"));
        Files.write(dir.resolve("plugins/DeadByDaylight/prices.yml"), "price:\n  Robot: 100.0\n".getBytes(StandardCharsets.UTF_8));
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            server.joinArena("Alice");
            // With no money the purchase fails, and players.yml does not get Robot.
            String poor = server.choose("Alice", ROBOT) + server.run("Alice show");
            assertTrue(poor.contains("You dont have enough money."), poor);
            assertFalse(server.file("players.yml").contains("Robot"));
            // From 250, buying at 100 leaves 150.0 and stores Robot in players.yml. A later click
            // only chooses Robot, and the count of Robot in the file stays at one.
            String bought = server.run("Alice money 250") + server.choose("Alice", ROBOT) + server.run("Alice show");
            assertTrue(bought.contains("You bought this character!"), bought);
            assertTrue(bought.contains("balance 150.0"), bought);
            assertTrue(server.file("players.yml").contains("- Robot"), server.file("players.yml"));
            assertTrue(server.choose("Alice", ROBOT).contains("You choosed the survivor Robot"));
            assertEquals(1, server.file("players.yml").split("Robot", -1).length - 1);
        }
    }

    @Test
    void usesSkillsWithTheirCooldown(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            server.joinArena("Alice", "Bob");
            for (String name : new String[] {"Alice", "Bob"}) {
                // 1500 pays for Detective and Spectator with the first pair of clicks. The second
                // pair chooses them.
                server.run(name + " money 1500");
                server.choose(name, DETECTIVE);
                server.choose(name, SPECTATOR);
                server.choose(name, DETECTIVE);
                server.choose(name, SPECTATOR);
            }
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            // Both players use their slot-0 skill at once. The survivor's compass then points to
            // the hunter at 50 64 50, and the hunter is told where the nearest survivor is.
            String used = server.run(survivor + " hold 0", survivor + " right", hunter + " hold 0", hunter + " right",
                    survivor + " show", hunter + " show");
            assertTrue(used.contains("[" + survivor + "] [DeadByDaylight] Used skill: Spectate | Cooldown: 20"), used);
            assertTrue(used.contains("Got hunters location"), used);
            assertTrue(used.contains("[" + survivor + " show] custom name , passenger none, vehicle none, hidden:, compass world 50.0 64.0 50.0"), used);
            assertTrue(used.contains("Got nearest survivors location!"), used);
            // A cooldown of 20 means 400 ticks. A click followed by 380 ticks brings neither a use
            // nor the ready message. After 20 more ticks the skill is ready and is used again.
            String again = server.run(survivor + " right", "wait 380");
            assertFalse(again.contains("Used skill"), again);
            assertFalse(again.contains("Skill Spectate is ready."), again);
            String ready = server.run("wait 20", survivor + " right");
            assertTrue(ready.contains("[" + survivor + "] [DeadByDaylight] Skill Spectate is ready."), ready);
            assertTrue(ready.contains("[" + survivor + "] [DeadByDaylight] Used skill: Spectate"), ready);
        }
    }
}
