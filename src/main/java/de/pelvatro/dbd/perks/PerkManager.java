/*
 * Holds the registered perks in order and runs the first one whose item name matches a given name.
 */
package de.pelvatro.dbd.perks;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PerkManager {

    public ArrayList<Perk> perks = new ArrayList<Perk>();

    public PerkManager() {
        registerAllPerks();
    }

    private void registerAllPerks() {
        registerPerk(new Bandage());
        registerPerk(new SpeedPerk());
        registerPerk(new InvisiblePerk());
        registerPerk(new HealPerk());
    }

    public void registerPerk(Perk perk) {
        perks.add(perk);
    }

    public void tryUse(Player p, String itemName) {
        for(Perk perk : perks) {
            // Exact match, formatting codes included; with duplicate names the earliest registered
            // perk wins, and no match does nothing.
            if(perk.getItemName().equals(itemName)) {
                perk.use(p);
                break;
            }
        }
    }
}
