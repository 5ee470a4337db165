package de.pelvatro.dbd.characters.survivors;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Survivor;

import org.bukkit.entity.Player;

public class Robot extends Survivor{

    public Robot(Player player){
        super("Robot", player);
        setPrice(500);
        setIconMaterial(XMaterial.IRON_INGOT.parseMaterial());
        //set here, not in setupPlayer(): Survivor sets its repair speed after Character called setupPlayer()
        setRepairSpeed(2f);
    }

    @Override
    public void setupPlayer(){
    }
}
