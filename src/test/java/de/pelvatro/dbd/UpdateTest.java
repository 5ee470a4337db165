/*
 * Tests the plug-in's version check, /dbd update and auto_update against a local HTTP server that
 * each test starts and stops. Before each test the server binds a free port on 127.0.0.1. It
 * answers the version path with the field newest and the jar path with the bytes of the built
 * target/DeadByDaylight.jar, counting every jar request. A test puts updateServer()'s line into a
 * StandInServer's config.yml so the plug-in asks this server. It changes newest between servers to
 * switch between no update and an update.
 */
package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version check, /dbd update and auto_update against an update server on this machine. */
class UpdateTest {

    HttpServer updates;
    /**
     * The body of every version answer; tests set "2.0" to offer an update and leave "1.0" where
     * they expect none.
     */
    String newest = "1.0";
    /**
     * Counts jar requests, so a test can tell whether an update was downloaded; JUnit makes a new
     * instance, and so a zero count, for each test.
     */
    AtomicInteger downloads = new AtomicInteger();

    @BeforeEach
    void startUpdateServer() throws Exception {
        // Read once before the server starts, so every download sends the same bytes.
        byte[] jar = Files.readAllBytes(Paths.get("target/DeadByDaylight.jar"));
        // Port 0 lets the system pick a free port, which updateServer() reads back; backlog 0
        // leaves the system default.
        updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/dbd-version-check.php", exchange -> {
            byte[] body = newest.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent so the client knows where the body ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.createContext("/DeadByDaylight.jar", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, jar.length);
            exchange.getResponseBody().write(jar);
            exchange.close();
        });
        updates.start();
    }

    @AfterEach
    void stopUpdateServer() {
        // Delay 0 closes at once without waiting for open exchanges.
        updates.stop(0);
    }

    String updateServer() {
        // Because this line contains update_server, StandInServer adds no address of its own to
        // config.yml.
        return "update_server: http://127.0.0.1:" + updates.getAddress().getPort();
    }

    @Test
    void checksTheVersion(@TempDir Path dir) throws Exception {
        // With newest at "1.0" the start must log that the newest version is installed, and an op
        // who joins gets no notice.
        try (StandInServer server = new StandInServer(dir.resolve("same"), updateServer())) {
            String join = server.run("join Alice op");
            assertFalse(join.contains("New version available!"), join);
            assertTrue(server.started.contains("[Console] [DeadByDaylight]Newest Version Installed."), server.started);
        }
        newest = "2.0";
        // A new folder, so config.yml is written again.
        StandInServer server = new StandInServer(dir.resolve("newer"), updateServer());
        String join = server.run("join Alice op");
        assertTrue(server.started.contains("[Console] [DeadByDaylight]New Version Available."), server.started);
        assertTrue(join.contains("[Alice] [DeadByDaylight] New version available! /dbd update"), join);
        assertTrue(join.contains("[Alice] [DeadByDaylight] Or enable auto_update in config"), join);
        server.close();
        // From here nothing listens on that port, so the next server's check fails; the plug-in
        // must still start and answer /dbd.
        updates.stop(0);
        try (StandInServer unreachable = new StandInServer(dir.resolve("unreachable"), updateServer())) {
            assertTrue(unreachable.run("join Alice op", "Alice /dbd").contains("[Alice] [DeadByDaylight] Commands:"));
        }
    }

    @Test
    void updatesByCommand(@TempDir Path dir) throws Exception {
        // Alice is an op and Bob is not, so only Bob lacks dbd.update; with no newer version no
        // jar may be fetched.
        try (StandInServer server = new StandInServer(dir, updateServer())) {
            String same = server.run("join Alice op", "Alice /dbd update", "wait 1", "join Bob", "Bob /dbd update");
            assertTrue(same.contains("[Alice] [DeadByDaylight] Newest version already installed. Version: 1.0"), same);
            assertTrue(same.contains("[Bob] [DeadByDaylight] You are missing the permission: dbd.update"), same);
            assertEquals(0, downloads.get());
        }
        newest = "2.0";
        // Same folder: StandInServer keeps the existing config.yml, whose update_server line still
        // points at this test's server.
        try (StandInServer server = new StandInServer(dir, updateServer())) {
            String update = server.run("join Alice op", "Alice /dbd update", "wait 1");
            assertTrue(update.contains("[Alice] [DeadByDaylight] Installing..."), update);
            assertTrue(update.contains("[Alice] [DeadByDaylight] Installed! Please reload server!"), update);
            assertEquals(1, downloads.get());
            assertTrue(Files.size(dir.resolve("plugins/DeadByDaylight.jar")) > 0);
        }
    }

    @Test
    void updatesAtStartWithAutoUpdate(@TempDir Path dir) throws Exception {
        newest = "2.0";
        // auto_update must fetch the jar at start with no command, exactly once.
        try (StandInServer server = new StandInServer(dir, updateServer(), "auto_update: true")) {
            server.run("wait 1");
            assertEquals(1, downloads.get());
        }
    }
}
