/*
 * A hunter priced at 1000 with an ender-eye icon. setupPlayer registers a new SpectateSkill and
 * then gives the player a compass, built by the item creator with that skill's item name.
 */
package de.pelvatro.dbd.characters.hunters;

import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.skills.Skill;
import de.pelvatro.dbd.skills.SpectateSkill;

import org.bukkit.entity.Player;

public class Spectator extends Hunter{

    public Spectator(Player player){
        super("Spectator", player);
        setPrice(1000);
        setIconMaterial(XMaterial.ENDER_EYE.parseMaterial());
    }

    @Override
    public void setupPlayer(){
        Skill skill = new SpectateSkill();
        registerSkill(skill);
        getPlayer().getInventory().addItem(getItemCreator().create(XMaterial.COMPASS.parseMaterial(), skill.getItemName()).build());
    }
}
