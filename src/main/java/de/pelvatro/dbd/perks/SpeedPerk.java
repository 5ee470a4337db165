/*
 * A perk that gives its user a short speed boost.
 */
package de.pelvatro.dbd.perks;

import de.pelvatro.dbd.extra.ItemCreator;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedPerk extends Perk {

    public SpeedPerk() {
        super("Speed", "§6Speed §7- Perk", new ItemCreator().create(XMaterial.FEATHER.parseMaterial(), "§6Speed §7- Perk").build());
    }

    @Override
    public void onUse(Player player) {
        // Amplifier 1 means Speed II, here for 60 ticks (three seconds) as an ambient effect.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 1, true));
    }
}
