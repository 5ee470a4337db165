// Stand-in for org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

    public ArmorStand(Location location) {
        super(location);
    }

    /**
     * Arms and visibility are not stored.
     */
    public void setArms(boolean arms) {
    }

    public void setVisible(boolean visible) {
    }
}
