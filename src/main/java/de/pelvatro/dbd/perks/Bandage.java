/*
 * A perk that heals its user by 6 health points, which is three hearts.
 */
package de.pelvatro.dbd.perks;

import de.pelvatro.dbd.extra.ItemCreator;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

public class Bandage extends Perk {

    public Bandage() {
        super("Bandage", "§6Bandage", new ItemCreator().create(XMaterial.PAPER.parseMaterial(), "§6Bandage").build());
    }

    @Override
    public void onUse(Player player) {
        double newHealth = player.getHealth() + 6.0D;
        // Capped at 20, the default maximum health; e.g. 17 + 6 = 23 becomes 20.
        if(newHealth > 20.0D) {
            newHealth = 20.0D;
        }
        player.setHealth(newHealth);
    }
}
