// Stand-in for org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND
}
