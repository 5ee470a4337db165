/*
 * A hunter priced at 750 with a potion icon. setupPlayer registers a new SpeedSkill and then gives
 * the player a feather, built by the item creator with that skill's item name.
 */
package de.pelvatro.dbd.characters.hunters;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.skills.Skill;
import de.pelvatro.dbd.skills.SpeedSkill;

import org.bukkit.entity.Player;

public class Witch extends Hunter{

    public Witch(Player player){
        super("Witch", player);
        setPrice(750);
        setIconMaterial(XMaterial.POTION.parseMaterial());
    }

    @Override
    public void setupPlayer(){
        Skill skill = new SpeedSkill();
        registerSkill(skill);
        getPlayer().getInventory().addItem(getItemCreator().create(XMaterial.FEATHER.parseMaterial(), skill.getItemName()).build());
    }
}
