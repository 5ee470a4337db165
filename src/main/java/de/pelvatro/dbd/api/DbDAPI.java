/*
 * A thin entry point for other plugins: each method fetches the running DeadByDaylight singleton
 * and hands the call to one of its managers or listeners. Nothing is stored here, so any number of
 * instances behave the same.
 */
package de.pelvatro.dbd.api;

import de.pelvatro.dbd.characters.Hunter;
import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.perks.Perk;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DbDAPI {

    public DeadByDaylight getDbD(){
        return DeadByDaylight.getInstance();
    }

    /**
     * Writes straight into the generator listener's public field, so the new item replaces the
     * previous one for every later use by that listener.
     */
    public void setRepairItem(ItemStack item){
        getDbD().getGeneratorListener().fillItem = item;
    }

    public void setRepairedItem(ItemStack item){
        getDbD().getGeneratorListener().repairedItem = item;
    }

    public void registerNewSurvivor(Survivor s){
        getDbD().getCharacterManager().registerSurvivor(s);
    }

    public void registerNewHunter(Hunter h){
        getDbD().getCharacterManager().registerHunter(h);
    }

    public void registerPerk(Perk p){
        getDbD().getPerkManager().registerPerk(p);
    }

    public Game getPlayersGame(Player p){
        return getDbD().getGameManager().getPlayersGame(p);
    }


}
