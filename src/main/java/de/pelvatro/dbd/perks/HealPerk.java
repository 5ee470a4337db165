/*
 * A perk that heals by 6 health, capped at 20, every survivor of the user's game who is not jailed
 * and stands within 5 blocks of the user.
 */
package de.pelvatro.dbd.perks;

import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.ItemCreator;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.entity.Player;

public class HealPerk extends Perk {

    public HealPerk() {
        super("Heal", "§6Heal §7- Perk", new ItemCreator().create(XMaterial.EMERALD.parseMaterial(), "§6Heal §7- Perk").build());
    }

    private void healSurvivorsInRange(Player player) {
        for(Survivor p : DeadByDaylight.getInstance().getGameManager().getPlayersGame(player).getSurvivors()) {
            // The distance check is nested under the jail check, so jailed survivors are skipped;
            // a user who is a survivor is at distance 0 and is healed too.
            if (p.currentJail == null)
            if (p.getPlayer().getLocation().distance(player.getLocation()) < 5) {
                healPlayer(p.getPlayer());
            }
        }
    }

    private void healPlayer(Player p) {
        double newHealth = p.getHealth() + 6.0D;
        if(newHealth > 20.0D) {
            newHealth = 20.0D;
        }
        p.setHealth(newHealth);
    }

    @Override
    public void onUse(Player player) {
        healSurvivorsInRange(player);
    }
}
