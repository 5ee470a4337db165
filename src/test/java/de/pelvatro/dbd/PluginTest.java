/*
 * Starts a server in a temporary folder and checks that the plugin writes its seven files with
 * their defaults. It also checks that /dbd answers a player but refuses the console, and that the
 * command is gone after stop.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

    @Test
    void enablesWritesItsFilesAnswersAndDisables(@TempDir Path dir) throws Exception {
        // No try-with-resources here, because the test itself stops the server with the stop line.
        StandInServer server = new StandInServer(dir);
        for (String file : new String[] {"config.yml", "messages.yml", "games.yml", "locations.yml", "players.yml",
                "prices.yml", "signs.yml"}) {
            assertTrue(Files.exists(dir.resolve("plugins/DeadByDaylight/" + file)), file);
        }
        assertTrue(server.file("config.yml").contains("restart_command: reload"));
        assertTrue(server.file("prices.yml").contains("Robot: 500"), server.file("prices.yml"));
        String out = server.run("join Alice op", "Alice /dbd");
        assertTrue(out.contains("[Alice] [DeadByDaylight] Commands:"), out);
        assertTrue(server.run("console dbd").contains("[Console] [DeadByDaylight] Only players"));
        String stop = server.run("stop");
        assertTrue(stop.contains("Disabling DeadByDaylight"), stop);
        // After the plugin is disabled, /dbd is unknown.
        assertTrue(server.run("Alice /dbd").contains("Unknown command"));
    }
}
