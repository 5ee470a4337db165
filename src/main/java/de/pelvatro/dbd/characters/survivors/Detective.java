/*
 * A survivor priced at 500 with a compass icon. setupPlayer registers a new SpectateSkill, the
 * same skill class the Spectator hunter uses, and gives a compass named by that skill's item name.
 */
package de.pelvatro.dbd.characters.survivors;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.skills.Skill;
import de.pelvatro.dbd.skills.SpectateSkill;

import org.bukkit.entity.Player;

public class Detective extends Survivor{

    public Detective(Player player){
        super("Detective", player);
        setPrice(500);
        setIconMaterial(XMaterial.COMPASS.parseMaterial());
    }

    @Override
    public void setupPlayer(){
        Skill skill = new SpectateSkill();
        registerSkill(skill);
        getPlayer().getInventory().addItem(getItemCreator().create(XMaterial.COMPASS.parseMaterial(), skill.getItemName()).build());
    }
}
