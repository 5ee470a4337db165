// Stand-in for org.bukkit.entity.LivingEntity: health, damage and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check is made here, unlike Bukkit, whose setHealth throws IllegalArgumentException
     * for health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
        if (health <= 0) {
            die();
        }
    }

    protected void die() {
    }

    /**
     * This stub ignores the value, unlike Bukkit, which changes the entity's maximum health.
     */
    public void setMaxHealth(double maxHealth) {
    }

    public void damage(double amount) {
        hurt(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount));
    }

    /** Fires the damage event; unless it is cancelled, its damage is taken. */
    public void hurt(EntityDamageEvent event) {
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            setHealth(Math.max(0, health - event.getDamage()));
        }
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void setCanPickupItems(boolean pickup) {
    }
}
