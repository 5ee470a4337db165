// Stand-in for org.bukkit.block.BlockState: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {

    protected final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    /**
     * Always true here; Bukkit returns false if the block changed type.
     */
    public boolean update() {
        return true;
    }
}
