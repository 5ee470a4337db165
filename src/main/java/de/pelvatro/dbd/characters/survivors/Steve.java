/*
 * A survivor with only its name set: no price, icon, skill or item is given here.
 */
package de.pelvatro.dbd.characters.survivors;

import de.pelvatro.dbd.characters.Survivor;

import org.bukkit.entity.Player;

public class Steve extends Survivor{

    public Steve(Player player){
        super("Steve", player);
    }

    @Override
    public void setupPlayer(){
    }
}
