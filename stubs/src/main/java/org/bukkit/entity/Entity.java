// Stand-in for org.bukkit.entity.Entity: location, passenger and vehicle, custom name.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private Location location;
    private Entity passenger, vehicle;
    private String customName;

    protected UUID uuid = UUID.randomUUID();

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * Leaves the vehicle and carries any passenger along; Bukkit's teleport instead returns false
     * for an entity that has passengers.
     */
    public boolean teleport(Location loc) {
        leaveVehicle();
        move(loc);
        return true;
    }

    /** Moves this entity and the one that rides it. */
    public void move(Location loc) {
        location = loc.clone();
        if (passenger != null) {
            passenger.location = loc.clone();
        }
    }

    public Entity getPassenger() {
        return passenger;
    }

    public boolean setPassenger(Entity entity) {
        if (passenger != null) {
            passenger.vehicle = null;
            passenger = null;
        }
        if (entity != null) {
            entity.leaveVehicle();
            entity.vehicle = this;
            entity.location = location.clone();
            passenger = entity;
        }
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        vehicle.passenger = null;
        vehicle = null;
        return true;
    }

    public void remove() {
        leaveVehicle();
        setPassenger(null);
        getWorld().removeEntity(this);
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public String getCustomName() {
        return customName;
    }

    /**
     * Name visibility and gravity are not stored.
     */
    public void setCustomNameVisible(boolean flag) {
    }

    public void setGravity(boolean gravity) {
    }
}
