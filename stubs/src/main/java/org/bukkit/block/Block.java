// Stand-in for org.bukkit.block.Block: a block of the stand-in world; a sign block keeps four lines.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /**
     * Any type change also clears the four sign lines.
     */
    public void setType(Material type) {
        this.type = type;
        lines = new String[] {"", "", "", ""};
    }

    public boolean isSign() {
        return type.name().endsWith("SIGN");
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        return isSign() ? new Sign(this) : new BlockState(this);
    }

    /**
     * Drops no items, unlike Bukkit, which drops the block's drops for the given tool.
     */
    public boolean breakNaturally(ItemStack tool) {
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }
}
