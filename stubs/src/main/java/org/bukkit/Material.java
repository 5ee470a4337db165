// Stand-in for org.bukkit.Material: the materials that the plug-in names.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, CHEST, ENDER_CHEST, OAK_SIGN, OAK_WALL_SIGN, GLASS, SLIME_BALL, COMPASS, ENDER_EYE, PAPER,
    EMERALD, FEATHER, IRON_INGOT, ROTTEN_FLESH, POTION, GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE;

    /**
     * Any real material not listed here gives null.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
