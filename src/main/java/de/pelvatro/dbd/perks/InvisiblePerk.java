/*
 * A perk that makes its user invisible for a short time.
 */
package de.pelvatro.dbd.perks;

import de.pelvatro.dbd.extra.ItemCreator;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class InvisiblePerk extends Perk {

    public InvisiblePerk() {
        super("Invisible", "§6Invisible §7- Perk", new ItemCreator().create(XMaterial.GLASS.parseMaterial(), "§6Invisible §7- Perk").build());
    }

    @Override
    public void onUse(Player player) {
        // 60 ticks is three seconds at 20 ticks per second; amplifier 1 is level II, and true
        // marks the effect as ambient.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60, 1, true));

    }
}
