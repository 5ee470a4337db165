/*
 * A survivor priced at 750 with an emerald icon. setupPlayer registers a new HealSkill and then
 * gives the player an emerald, built by the item creator with that skill's item name.
 */
package de.pelvatro.dbd.characters.survivors;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.skills.HealSkill;
import de.pelvatro.dbd.skills.Skill;

import org.bukkit.entity.Player;

public class Doctor extends Survivor{

    public Doctor(Player player){
        super("Doctor", player);
        setPrice(750);
        setIconMaterial(XMaterial.EMERALD.parseMaterial());
    }

    @Override
    public void setupPlayer(){
        Skill skill = new HealSkill();
        registerSkill(skill);
        getPlayer().getInventory().addItem(getItemCreator().create(XMaterial.EMERALD.parseMaterial(), skill.getItemName()).build());
    }
}
