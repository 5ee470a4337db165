// Stand-in for a Minecraft world (org.bukkit.World): blocks kept by coordinates, armor stands and time.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
    }

    /** All entities: the armor stands and the online players of this world. */
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(entities);
        for (Entity p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                list.add(p);
            }
        }
        return list;
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        // Only armor stands can be spawned here; other types throw, unlike Bukkit, which spawns
        // them.
        if (type != EntityType.ARMOR_STAND) {
            throw new IllegalArgumentException("Cannot spawn " + type);
        }
        return spawn(loc, ArmorStand.class);
    }

    public <T extends Entity> T spawn(Location loc, Class<T> clazz) {
        if (clazz != ArmorStand.class) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName());
        }
        T entity = clazz.cast(new ArmorStand(loc));
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /**
     * Effects and sounds do nothing here.
     */
    public void playEffect(Location loc, Effect effect, int data) {
    }

    public void playSound(Location loc, Sound sound, float volume, float pitch) {
    }

    /**
     * Breaks no blocks and damages nothing; it only reports whether power is positive.
     */
    public boolean createExplosion(Location loc, float power, boolean setFire) {
        return power > 0;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
