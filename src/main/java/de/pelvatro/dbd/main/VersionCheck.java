/*
 * Fetches the latest version string from the update server once, when constructed, prints to the
 * console whether it matches the running version, and keeps both strings for isNewest().
 */
package de.pelvatro.dbd.main;

import de.pelvatro.dbd.settings.SettingsManager;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class VersionCheck {

    String version;
    String latest;

    public VersionCheck(String version) {
        this.version = version;
        check();
    }

    private void check() {
        try (Scanner scanner = new Scanner(new URL(SettingsManager.update_server + "/dbd-version-check.php").openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole response body as a single token.
            latest = scanner.useDelimiter("\\A").next();
            compareVersion(version, latest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void compareVersion(String currentVersion, String latestVersion) {
        if (currentVersion.equals(latestVersion)) {
            Bukkit.getConsoleSender().sendMessage(
                    "[DeadByDaylight]" + ChatColor.GREEN + "Newest Version Installed.");
        } else {
            Bukkit.getConsoleSender().sendMessage(
                    "[DeadByDaylight]" + ChatColor.RED + "New Version Available.");
        }
    }

    public boolean isNewest() {
        // Exact string comparison; if the fetch failed, latest is null and this returns false.
        return version.equals(latest);
    }
}
