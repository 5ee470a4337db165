// Stand-in for bStats' Metrics: bStats' server can't be reached from here, so it sends nothing.
package de.pelvatro.dbd.libs;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin) {
    }
}
