// Stand-in for org.bukkit.block.Sign: a snapshot of a sign's lines, written back by update().
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    public Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update() {
        if (!block.isSign()) {
            return false;
        }
        block.lines = lines.clone();
        return true;
    }
}
