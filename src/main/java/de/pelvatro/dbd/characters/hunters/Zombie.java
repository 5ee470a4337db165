/*
 * A hunter with a rotten-flesh icon and no price set here; its setupPlayer registers no skill and
 * gives no item.
 */
package de.pelvatro.dbd.characters.hunters;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Hunter;

import org.bukkit.entity.Player;

public class Zombie extends Hunter{

    public Zombie(Player player){
        super("Zombie", player);
        setIconMaterial(XMaterial.ROTTEN_FLESH.parseMaterial());
    }

    @Override
    public void setupPlayer(){
    }
}
