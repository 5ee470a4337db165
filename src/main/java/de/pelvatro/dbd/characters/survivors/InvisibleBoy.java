/*
 * A survivor priced at 1000 with a glass icon. setupPlayer registers a new InvisibleSkill and then
 * gives the player a glass item, built by the item creator with that skill's item name.
 */
package de.pelvatro.dbd.characters.survivors;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.skills.InvisibleSkill;
import de.pelvatro.dbd.skills.Skill;

import org.bukkit.entity.Player;

public class InvisibleBoy extends Survivor{

    public InvisibleBoy(Player player){
        super("InvisibleBoy", player);
        setPrice(1000);
        setIconMaterial(XMaterial.GLASS.parseMaterial());
    }

    @Override
    public void setupPlayer(){
        Skill skill = new InvisibleSkill();
        registerSkill(skill);
        getPlayer().getInventory().addItem(getItemCreator().create(XMaterial.GLASS.parseMaterial(), skill.getItemName()).build());
    }
}
