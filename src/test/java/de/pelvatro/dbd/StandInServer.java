package de.pelvatro.dbd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Main;

/**
 * Runs target/DeadByDaylight.jar from plugins/ of a folder of its own on the stand-in server, as its console
 * does, and keeps all that was printed. Each server loads the plug-in in a class loader of its own.
 */
class StandInServer implements AutoCloseable {

    /** A port where nothing listens: the update check fails at once instead of calling out. */
    static final String NO_UPDATE_SERVER = "update_server: http://127.0.0.1:9";

    final Path root;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The console's real stream, taken once when the server is built. Every tee writes to it and
     * close() puts it back, so a second start() does not echo twice.
     */
    private final PrintStream systemOut = System.out;
    private Main console;
    /** What the last start printed. */
    String started;

    /** A new folder with the plug-in and a config.yml of these lines. */
    StandInServer(Path root, String... config) throws IOException {
        this.root = root;
        Path data = root.resolve("plugins/DeadByDaylight");
        Files.createDirectories(data);
        Files.copy(new File("target/DeadByDaylight.jar").toPath(), root.resolve("plugins/DeadByDaylight.jar"),
                StandardCopyOption.REPLACE_EXISTING);
        // A config.yml that is already there is kept, so a server started again on the same folder
        // keeps the first lines.
        if (!Files.exists(data.resolve("config.yml"))) {
            String lines = String.join("\n", config) + "\n";
            // Unless the caller names an update server, the dead port is added, so no test calls
            // out.
            lines += lines.contains("update_server") ? "" : NO_UPDATE_SERVER + "\n";
            Files.write(data.resolve("config.yml"), lines.getBytes(StandardCharsets.UTF_8));
        }
        start();
    }

    /** Starts the server (again) on the same folder. */
    String start() {
        // Tees every byte to the real output and into printed. Writes lock printed because
        // capture() reads it, and autoflush pushes each println through at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                systemOut.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        started = capture(() -> console = new Main(root.toFile()));
        return started;
    }

    /** Acts out console lines; returns what they printed. */
    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                console.line(line);
            }
        });
    }

    private String capture(Runnable action) {
        int from;
        synchronized (printed) {
            // Only what is printed after this mark is returned.
            from = printed.size();
        }
        action.run();
        // Flushes before reading, so nothing still buffered is missed.
        System.out.flush();
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.UTF_8).substring(from);
        }
    }

    String file(String name) throws IOException {
        return new String(Files.readAllBytes(root.resolve("plugins/DeadByDaylight/" + name)), StandardCharsets.UTF_8);
    }

    /** Each player logs in (the first as an op) and joins the arena. */
    String joinArena(String... names) {
        StringBuilder lines = new StringBuilder();
        for (String name : names) {
            // Only a player whose name equals the first one gets "op".
            lines.append("join ").append(name).append(name.equals(names[0]) ? " op\n" : "\n");
            lines.append(name).append(" /dbd join arena\n");
        }
        return run(lines.toString().split("\n"));
    }

    /** In the lobby, the player opens the character menu and clicks a slot. */
    String choose(String name, int slot) {
        return run(name + " hold 8", name + " right", name + " click " + slot);
    }

    /** The op force starts the round; returns the hunter's name. */
    String startRound(String op) {
        String out = run(op + " /dbd start", "wait 80");
        // The hunter is the player named in brackets before this announcement.
        Matcher m = Pattern.compile("\\[(\\w+)\\] \\[DeadByDaylight\\] You are the hunter!").matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    /** Sets up the arena and starts a round of these players; returns the hunter first, then the survivors. */
    List<String> playRound(String... names) {
        createArena("arena");
        joinArena(names);
        List<String> players = new ArrayList<>(Arrays.asList(names));
        String hunter = startRound(names[0]);
        // Moves the hunter to the front: names A, B, C with hunter B give B, A, C.
        players.remove(hunter);
        players.add(0, hunter);
        return players;
    }

    /** Stops the server. */
    @Override
    public void close() {
        // Stops before System.out is restored, so the shutdown output is still captured.
        run("stop");
        System.setOut(systemOut);
    }

    /**
     * As an op, Admin sets up an arena NAME: lobby 0 64 100, hunter 50 64 50, spawns 20-23 64 20,
     * generators on ender chests at 30-70 64 30, jails 60-66 64 60, doors 80 64 90-110.
     */
    String createArena(String name) {
        StringBuilder lines = new StringBuilder("join Admin op\nAdmin /dbd create " + name + "\n");
        lines.append("Admin tp 0 64 100\nAdmin /dbd setlobby\nAdmin tp 50 64 50\nAdmin /dbd sethunter\n");
        // One pass per index up to 7, the jail count. For example, i = 3 gives spawn 3 at 22 64
        // 20, generator 3 at 50 64 30, door 3 at 80 64 110 and jail 3 at 62 64 60.
        for (int i = 1; i <= 7; i++) {
            if (i <= 4) {
                lines.append("Admin tp " + (19 + i) + " 64 20\nAdmin /dbd setspawn " + i + "\n");
            }
            if (i <= 5) {
                int x = 20 + 10 * i;
                // The ender chest is placed before Admin goes there and sets the generator.
                lines.append("block " + x + " 64 30 ENDER_CHEST\nAdmin tp " + x + " 64 30\nAdmin /dbd setgenerator " + i + "\n");
            }
            if (i <= 3) {
                lines.append("Admin tp 80 64 " + (80 + 10 * i) + "\nAdmin /dbd setdoor " + i + "\n");
            }
            lines.append("Admin tp " + (59 + i) + " 64 60\nAdmin /dbd setjail " + i + "\n");
        }
        String out = run((lines + "Admin /dbd finish\nquit Admin").split("\n"));
        assertTrue(out.contains("Game was created."), out);
        return out;
    }
}
