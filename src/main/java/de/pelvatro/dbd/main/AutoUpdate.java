/*
 * Downloads a new plugin jar from the configured update server in an asynchronous scheduler task
 * when the running version differs from the server's latest, and reports progress to an optional
 * player. The task streams the jar into a .part file, moves it over the target path and then calls
 * the plugin manager's loadPlugin. The URL and the target path are static and fixed when the class
 * first loads.
 */
package de.pelvatro.dbd.main;

import de.pelvatro.dbd.settings.SettingsManager;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.UnknownDependencyException;

public class AutoUpdate {


    /**
     * Set once in the static block, so later changes to update_server are not seen; stays null if
     * the configured server string does not form a valid URL.
     */
    static URL url;
    /**
     * The data folder path with .jar appended, e.g. plugins/DeadByDaylight becomes
     * plugins/DeadByDaylight.jar; reading getInstance() here needs onEnable to have set the
     * instance before this class loads.
     */
    static String output = DeadByDaylight.getInstance().getDataFolder().getPath() + ".jar";

    static {
        try {
            url = new URL(SettingsManager.update_server + "/DeadByDaylight.jar");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * player may be null, as when onEnable calls this, and every message is then skipped.
     */
    public static void update(final Player player) {
        Bukkit.getScheduler().runTaskAsynchronously(DeadByDaylight.getInstance(), new Runnable() {

            public void run() {
                try {
                    if (DeadByDaylight.getInstance().isLatestVersion()) {
                        if (player != null) {
                            player.sendMessage(DeadByDaylight.getPrefix() + "Newest version already installed. Version: " + DeadByDaylight.getInstance().getDescription().getVersion());
                        }
                        return;
                    }
                    if (player != null) {
                        player.sendMessage(DeadByDaylight.getPrefix() + "§aInstalling...");
                    }
                    // Writes to a .part file first, so the target jar is replaced only after the
                    // whole download has finished and a failed stream leaves the old jar in place.
                    try (BufferedInputStream in = new BufferedInputStream(url.openStream());
                            FileOutputStream fos = new FileOutputStream(output + ".part")) {
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        while ((count = in.read(buffer, 0, 1024)) != -1) {
                            fos.write(buffer, 0, count);
                        }
                    }
                    Files.move(Paths.get(output + ".part"), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
                    if (player != null) {
                        player.sendMessage(DeadByDaylight.getPrefix() + "§aInstalled! §cPlease reload server!");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    if (player != null) {
                        player.sendMessage(DeadByDaylight.getPrefix() + "§cUpdate failed!");
                    }
                    return;
                }

                try {
                    Bukkit.getPluginManager().loadPlugin(DeadByDaylight.getInstance().getDataFolder());
                } catch (UnknownDependencyException e) {
                    e.printStackTrace();
                } catch (InvalidPluginException e) {
                    e.printStackTrace();
                } catch (InvalidDescriptionException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
