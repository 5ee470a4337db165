// Stand-in for org.bukkit.Effect.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES
}
