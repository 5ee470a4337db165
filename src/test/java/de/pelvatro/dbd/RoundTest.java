/*
 * Plays whole rounds through StandInServer scripts and reads messages, titles, signs, show and
 * look output. playRound starts a round and returns the hunter followed by the survivors. Extra
 * lines given to the constructor, such as FAST, change game settings for that server only. Timings
 * below count wait at 20 ticks a second, and repair progress per second follows from the
 * multiplier.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Whole rounds as players play them: signs, start, repairing, escape, hits and jails, the end, the rules. */
class RoundTest {

    /**
     * Multiplies repair speed by 25 and lowers the struggles needed to break free to three.
     */
    static final String[] FAST = {"generator_speed_multiplier: 25", "struggle_amount: 3"};

    /** The survivor repairs the generator at X 64 30 until it is finished, reopening it after an explosion. */
    static String repair(StandInServer server, String survivor, int x) {
        StringBuilder out = new StringBuilder(server.run(survivor + " tp " + x + " 64 30"));
        // Four rounds of right-click, one second of waiting and show. At FAST speed that is enough
        // to finish one generator.
        for (int i = 0; i < 4; i++) {
            out.append(server.run(survivor + " right " + x + " 64 30", "wait 20", survivor + " show"));
        }
        return out.toString();
    }

    @Test
    void joinsBySigns(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            server.createArena("arena");
            // A sign naming an unknown game is refused and the block turns to air. A sign for
            // arena is rewritten with the plugin's header, and its spot is stored as world_x_y_z.
            String placed = server.run("join Admin op", "Admin sign 10 64 10 [dbd]|nothing||", "look 10 64 10",
                    "Admin sign 12 64 10 [dbd]|arena||", "look 12 64 10", "Admin sign 10 64 12 [dbd]|arena||");
            assertTrue(placed.contains("[Admin] [DeadByDaylight] Game does not exist!"), placed);
            assertTrue(placed.contains("[look] AIR"), placed);
            assertTrue(placed.contains("[look] sign: [DeadByDaylight] | arena |  | "), placed);
            assertTrue(server.file("signs.yml").contains("- world_12_64_10"), server.file("signs.yml"));
            // Clicking the sign joins Bob, and both arena signs move from 0/5 to 1/5 Waiting.
            String clicks = server.run("join Bob", "Bob right 12 64 10", "look 12 64 10", "Bob right 12 64 10",
                    "look 12 64 10");
            assertTrue(clicks.contains("Sign created!"), clicks);
            assertTrue(clicks.contains("[look] sign: [DeadByDaylight] | arena | 0/5 | Waiting"), clicks);
            assertTrue(clicks.contains("[Bob] [DeadByDaylight] Bob joined the game. [1/5]"), clicks);
            assertTrue(clicks.contains("[look] sign: [DeadByDaylight] | arena | 1/5 | Waiting"), clicks);
            assertTrue(server.run("look 10 64 12").contains("[look] sign: [DeadByDaylight] | arena | 1/5 | Waiting"));
            // The sign follows the game state: Running after the forced start, Restarting once
            // both players die, and back to 0/5 Waiting 300 ticks later.
            String states = server.run("Admin right 12 64 10", "Admin /dbd start", "wait 80", "look 12 64 10",
                    "Bob damage 20", "Admin damage 20", "look 12 64 10", "wait 300", "look 12 64 10");
            assertTrue(states.contains("| 2/5 | Running"), states);
            assertTrue(states.contains("| 2/5 | Restarting"), states);
            assertTrue(states.endsWith("[look] sign: [DeadByDaylight] | arena | 0/5 | Waiting\n"), states);
        }
    }

    @Test
    void startsARound(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            List<String> p = server.playRound("Alice", "Bob");
            // Two seconds into the round, the hunter stands at 50 64 50 with the compass in slot
            // 8. The survivor stands at 20 64 20 with food 6, blindness and the View skill.
            String shown = server.run("wait 40", p.get(0) + " show", p.get(1) + " show");
            assertTrue(shown.contains("[" + p.get(0) + " show] at world 50.0 64.0 50.0, ADVENTURE"), shown);
            assertTrue(shown.contains("[" + p.get(0) + " show] slot 8: COMPASS x1 \"Last noice\""), shown);
            assertTrue(shown.contains("[" + p.get(1) + " show] at world 20.0 64.0 20.0, ADVENTURE, health 20.0, food 6, "
                    + "walk speed 0.2, effects: BLINDNESS"), shown);
            assertTrue(shown.contains("[" + p.get(1) + " show] slot 0: ENDER_EYE x1 \"View - Skill\""), shown);
            assertTrue(shown.contains("[" + p.get(1) + " show] sidebar Generators left:  5"), shown);
            assertTrue(shown.contains("[" + p.get(1) + " show] sidebar Hunter: " + p.get(0) + " 1"), shown);
            assertTrue(shown.contains("[" + p.get(1) + " actionbar] Generators left: 5"), shown);
        }
        // With blindness_effect off, the survivor shows no effects and gets no View skill.
        try (StandInServer server = new StandInServer(dir.resolve("seeing"), "blindness_effect: false")) {
            List<String> p = server.playRound("Alice", "Bob");
            String shown = server.run(p.get(1) + " show");
            assertTrue(shown.contains("effects:\n"), shown);
            assertFalse(shown.contains("View - Skill"), shown);
        }
    }

    @Test
    void repairsGenerators(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir, FAST)) {
            List<String> p = server.playRound("Alice", "Bob");
            String hunter = p.get(0), survivor = p.get(1);
            // The survivor opens the generator menu and repairs for one second, which gives 25.0
            // at multiplier 25. After the menu is closed, 60 more ticks add nothing. The hunter's
            // right-click only reports the progress and opens no menu.
            String first = server.run(survivor + " right 30 64 30", survivor + " show", "wait 20", survivor + " close",
                    "wait 60", hunter + " right 30 64 30", hunter + " show");
            assertTrue(first.contains("[" + survivor + " show] open \"Generator\""), first);
            assertTrue(first.contains("open slot 0: GRAY_STAINED_GLASS_PANE x1 \"Repairing...\""), first);
            assertTrue(first.contains("[" + hunter + "] [DeadByDaylight] Generator Progress: [25.0/100]"), first);
            assertFalse(first.contains("[" + hunter + " show] open"), first);
            // A finished generator shows Repaired in its menu and names the survivor who finished
            // it. The hunter's title counts down to 4 left, and the hologram and sidebar update.
            String finished = repair(server, survivor, 40) + server.run("look 40 64 30", survivor + " show");
            assertTrue(finished.contains("open slot 1: GREEN_STAINED_GLASS_PANE x1 \"Repaired\""), finished);
            assertTrue(finished.contains("was finished by " + survivor), finished);
            assertTrue(finished.contains("[" + hunter + " title] Generator repaired! | 4 left"), finished);
            assertTrue(finished.contains("armor stand at world 40.5 63.0 30.5: Repaired!"), finished);
            assertTrue(finished.contains("sidebar Generators left:  4"), finished);
            // A repaired generator can't be repaired again.
            assertTrue(server.run(survivor + " right 40 64 30").contains("Generator is already repaired."));
        }
    }

    @Test
    void escapesThroughADoor(@TempDir Path dir) throws Exception {
        // At multiplier 100, one second finishes each generator.
        try (StandInServer server = new StandInServer(dir, "generator_speed_multiplier: 100")) {
            List<String> p = server.playRound("Alice", "Bob");
            String hunter = p.get(0), survivor = p.get(1);
            StringBuilder repaired = new StringBuilder();
            for (int x = 30; x <= 70; x += 10) {
                // The survivor walks to each of the five generators, at x 30 to 70, and repairs it
                // in turn.
                repaired.append(server.run(survivor + " tp " + x + " 64 30", survivor + " right " + x + " 64 30", "wait 20"));
            }
            assertTrue(repaired.toString().contains("All generators got reparied!"), repaired.toString());
            assertTrue(repaired.toString().contains("[" + survivor + " title] Doors open! | In 30 Seconds"), repaired.toString());
            // The doors open 30 seconds, 600 ticks, after the last generator. The survivor,
            // waiting at 80 64 90, has not escaped after 500 ticks, but has after 140 more.
            String early = server.run(survivor + " tp 80 64 90", "wait 500");
            assertFalse(early.contains("escaped"), early);
            String escaped = server.run("wait 140");
            assertTrue(escaped.contains("[" + survivor + " title] Doors open! | Survivors can escape"), escaped);
            assertTrue(escaped.contains("The player " + survivor + " escaped!"), escaped);
            assertTrue(escaped.contains("[" + survivor + " title] You escaped! | "), escaped);
            assertTrue(escaped.contains("[" + hunter + " title] All survivors escaped! | "), escaped);
        }
    }

    @Test
    void huntsCarriesAndJailsSurvivors(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir, FAST)) {
            List<String> p = server.playRound("Alice", "Bob", "Carl");
            String h = p.get(0), s = p.get(1), other = p.get(2);
            // The first hit leaves one hit. After 20 ticks, the second hit gives three seconds of
            // boost at walk speed 0.3, and a third hit at once gets Please wait. After 60 ticks
            // the survivor crawls at 0.03, and the other survivor's title says so.
            String hits = server.run(h + " hit " + s, "wait 20", h + " hit " + s, h + " hit " + s, s + " show", "wait 60",
                    s + " show");
            assertTrue(hits.contains("[" + s + "] [DeadByDaylight] Hunter hit you! 1 hit left."), hits);
            assertTrue(hits.contains("[" + h + "] [DeadByDaylight] Please wait!"), hits);
            assertTrue(hits.contains("3 Seconds speed boost before crawling!"), hits);
            assertTrue(hits.contains("walk speed 0.3"), hits);
            assertTrue(hits.contains("You are now crawling!"), hits);
            assertTrue(hits.contains("[" + other + " title]  | " + s + " is crawling"), hits);
            assertTrue(hits.contains("health 20.0, food 6, walk speed 0.03"), hits);

            // Two more hits on the crawling survivor make him the hunter's passenger. Sneaking
            // hides him from the hunter, and sneaking again shows him.
            String carried = server.run(h + " hit " + s, "wait 20", h + " hit " + s, h + " show", h + " sneak", h + " show",
                    h + " sneak");
            assertTrue(carried.contains("You picked up the player!"), carried);
            assertTrue(carried.contains("passenger " + s + ", vehicle none, hidden:,"), carried);
            assertTrue(carried.contains("hidden: " + s + ","), carried);
            assertTrue(carried.contains("Player is now visible again."), carried);
            // Three left-clicks reach struggle_amount 3 and free the survivor.
            String struggled = server.run(s + " left", s + " left", s + " left", h + " show");
            assertTrue(struggled.contains("Struggle [3/3]"), struggled);
            assertTrue(struggled.contains("passenger none"), struggled);

            // After 100 ticks the hunter picks him up again and carries him to 60 64 60. He ends
            // up jailed there with one health less.
            String jailed = server.run("wait 100", h + " hit " + s, "wait 20", h + " hit " + s, h + " tp 60 64 60", "wait 4",
                    "wait 120", s + " show");
            assertTrue(jailed.contains("The player " + s + " is now in a jail!"), jailed);
            assertTrue(jailed.contains("[" + s + " show] at world 60.0 64.0 60.0, ADVENTURE, health 19.0"), jailed);
            // The other survivor touches him 400 times in a row, until he is saved and can walk
            // again.
            String freed = server.run(Collections.nCopies(400, other + " touch " + s).toArray(new String[0]));
            assertTrue(freed.contains("The player " + s + " was safed by " + other), freed);
            assertTrue(freed.contains("[" + s + "] [DeadByDaylight] You can walk again!"), freed);
        }
    }

    @Test
    void endsRoundsAndPutsEveryoneBack(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            List<String> p = server.playRound("Alice", "Bob");
            // The survivor's death ends the round and makes the hunter a spectator. 300 ticks, the
            // 15 announced seconds, later everyone is back at 0 64 0 in survival with empty slots.
            String end = server.run(p.get(1) + " damage 20", p.get(0) + " show", "wait 300");
            assertTrue(end.contains("[" + p.get(1) + " title] Hunter got you! | "), end);
            assertTrue(end.contains("[" + p.get(0) + " title] Got all survivors! | Win!"), end);
            assertTrue(end.contains("[" + p.get(0) + " show] at world 50.0 64.0 50.0, SPECTATOR"), end);
            assertTrue(end.contains("Game restarting in 15 seconds."), end);
            String back = server.run(p.get(0) + " show", p.get(1) + " show");
            assertTrue(back.contains("[" + p.get(0) + " show] at world 0.0 64.0 0.0, SURVIVAL"), back);
            assertFalse(back.contains("show] slot"), back);

            // In a second round on the same server, the survivor wins by escaping when the hunter
            // quits.
            server.run("Alice /dbd join arena", "Bob /dbd join arena");
            String hunter = server.startRound("Alice");
            String survivor = hunter.equals("Alice") ? "Bob" : "Alice";
            String won = server.run("quit " + hunter);
            assertTrue(won.contains("[" + survivor + " title] You escaped! | "), won);
            assertTrue(won.contains("Player won: " + survivor), won);
        }
    }

    @Test
    void keepsTheGameRules(@TempDir Path dir) throws Exception {
        try (StandInServer server = new StandInServer(dir)) {
            List<String> p = server.playRound("Alice", "Bob", "Carl");
            // Picks a survivor who is not Alice.
            String s = p.get(1).equals("Alice") ? p.get(2) : p.get(1);
            // In a round, the survivor can't drop items or run /help. Neither show reads health
            // 19.0 after the hits traded between hunter and survivor, and the flying kick leaves
            // him in the game. Quitting afterwards counts as leaving.
            String rules = server.run(s + " drop", s + " /help", p.get(0) + " hit " + s, s + " hit " + p.get(0),
                    s + " show", p.get(0) + " show", s + " kick Flying is not enabled on this server", s + " show");
            assertTrue(rules.contains("[" + s + "] [DeadByDaylight] You cant drop this item now."), rules);
            assertTrue(rules.contains("[" + s + " show] slot 0: ENDER_EYE"), rules);
            assertTrue(rules.contains("[" + s + "] [DeadByDaylight] This command is blocked."), rules);
            assertTrue(rules.contains("[" + s + " show] at world 2"), rules);
            assertFalse(rules.contains("health 19.0"), rules);
            assertFalse(rules.contains("kicked"), rules);
            String quit = server.run("quit " + s);
            assertTrue(quit.contains(s + " left the game."), quit);
        }
    }
}
