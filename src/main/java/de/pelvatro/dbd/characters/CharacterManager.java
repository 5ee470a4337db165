/*
 * Keeps the registry of survivor and hunter templates and decides who owns which character. Prices
 * live in prices.yml. Built-in characters are registered with null players when the manager is
 * constructed, and each registration pulls its price from that file. Ownership is stored either as
 * a YAML list per player UUID in players.yml or through the SQL manager, depending on the
 * is_bungee setting. Buying checks the player's balance through the plugin's economy, withdraws
 * the price, then records ownership.
 */
package de.pelvatro.dbd.characters;

import de.pelvatro.dbd.characters.hunters.Spectator;
import de.pelvatro.dbd.characters.hunters.Witch;
import de.pelvatro.dbd.characters.hunters.Zombie;
import de.pelvatro.dbd.characters.survivors.Detective;
import de.pelvatro.dbd.characters.survivors.Doctor;
import de.pelvatro.dbd.characters.survivors.InvisibleBoy;
import de.pelvatro.dbd.characters.survivors.Robot;
import de.pelvatro.dbd.characters.survivors.Steve;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.sql.SQLManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CharacterManager {

    private List<Survivor> survivors = new ArrayList<>();
    private List<Hunter> hunters = new ArrayList<>();
    private File file = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "players.yml");
    YamlConfiguration config;

    private File priceFile = new File(DeadByDaylight.getInstance().getDataFolder().getPath(), "prices.yml");
    YamlConfiguration priceConfig;

    /**
     * Both config files must be loaded before registerCharacters runs, because each registration
     * reads from and saves priceConfig.
     */
    public CharacterManager(){
        setupConfigs();
        registerCharacters();
    }

    private void setupConfigs(){
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        // Saving right after loading writes the file back to disk in its current form.
        saveConfig();

        if(!priceFile.exists()){
            try {
                priceFile.createNewFile();
            } catch (IOException e) {
            }
        }
        priceConfig = YamlConfiguration.loadConfiguration(priceFile);
        savePriceConfig();
    }

    /**
     * With copyDefaults enabled, a missing key is written with the code's price, while an existing
     * key keeps its edited value. For example, a character whose code price is 0 gets
     * "price.<name>: 0.0" written once; if the file is later changed to 500, getDouble returns 500
     * and that value replaces the field.
     */
    private void addCharacterPriceToConfig(Character c){
        priceConfig.options().copyDefaults(true);
        priceConfig.addDefault("price." + c.getCharacterName(), c.price);
        savePriceConfig();
        c.price = priceConfig.getDouble("price." + c.getCharacterName());
    }

    private void savePriceConfig(){
        try {
            priceConfig.save(priceFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveConfig(){
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * These instances have no player and act as shop and lookup templates. Their setupPlayer is
     * skipped.
     */
    private void registerCharacters(){
        registerSurvivor(new Robot(null));
        registerSurvivor(new Steve(null));
        registerSurvivor(new InvisibleBoy(null));
        registerSurvivor(new Doctor(null));
        registerSurvivor(new Detective(null));
        registerHunter(new Zombie(null));
        registerHunter(new Spectator(null));
        registerHunter(new Witch(null));
    }

    /**
     * Registering the same object twice adds it to the list twice, but the price lookup is keyed
     * by name and reads the same config entry.
     */
    public void registerSurvivor(Survivor s){
        survivors.add(s);
        addCharacterPriceToConfig(s);
    }

    public void registerHunter(Hunter h){
        hunters.add(h);
        addCharacterPriceToConfig(h);
    }

    /**
     * The is_bungee setting is read on every call, so switching storage takes effect without
     * rebuilding the manager.
     */
    public boolean hasCharacter(Player p, Character character){
        if(!isBungee()){
            return checkForCharacterInConfig(p, character);
        }else{
            return checkForCharacterInSQL(p, character);
        }
    }

    private boolean isBungee(){
        return DeadByDaylight.getInstance().getConfig().getBoolean("is_bungee");
    }

    private boolean checkForCharacterInSQL(Player p, Character character) {
        SQLManager sql = DeadByDaylight.getInstance().getSqlManager();
        // The SQL side returns the player's owned characters as a string that
        // characterListToStringArray splits. A match needs exact, case-sensitive equality with the
        // character name.
        String[] characters = sql.characterListToStringArray(sql.getCharacterStringList(p.getUniqueId().toString()));
        for(String c : characters){
            if(c.equals(character.getCharacterName())){
                return true;
            }
        }
        return false;
    }

    private boolean checkForCharacterInConfig(Player p, Character character){
        // In YAML storage the player's UUID string is the top-level key, and its value is the list
        // of owned character names.
        ArrayList<String> ownedCharacters = (ArrayList<String>) config.getStringList(p.getUniqueId().toString());
        if(ownedCharacters.equals(null)){
            return false;
        }
        if(ownedCharacters.contains(character.getCharacterName())){
            return true;
        }
        return false;
    }

    /**
     * The order matters: the money check comes first, so a player who owns the character but lacks
     * the funds sees "not_enough_money". The withdrawal happens before ownership is recorded.
     */
    public void tryBuyCharacter(Player p, Character character){
        if(!hasEnoughMoney(p, character.getPrice())){
            p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("not_enough_money"));
            return;
        }
        if(hasCharacter(p, character)){
            p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("already_own"));
            return;
        }
        DeadByDaylight.getEconomy().withdrawPlayer(p, character.price);
        enableCharacterForPlayer(character, p);
        p.sendMessage(DeadByDaylight.getPrefix() + LanguageManager.getMessage("you_bought"));
    }

    /**
     * Does nothing if the character is already owned, so repeated grants never add duplicate
     * names.
     */
    public void enableCharacterForPlayer(Character c, Player p){
        if(hasCharacter(p, c)){
            return;
        }
        if(!isBungee()){
            addCharacterToOwningList(p, c);
        }else{
            DeadByDaylight.getInstance().getSqlManager().addCharacterToPlayer(p.getUniqueId().toString(), c.getCharacterName());
        }
    }

    /**
     * Survivors are searched before hunters, so if both share a name the survivor wins. The
     * returned object is the shared registered template, not a per-player copy. Returns null when
     * no name matches.
     */
    public Character getCharacterByName(String s){
        for(Survivor sur : survivors){
            if(sur.getCharacterName().equals(s)){
                return sur;
            }
        }

        for(Hunter h : hunters){
            if(h.getCharacterName().equals(s)){
                return h;
            }
        }
        return null;
    }

    private void addCharacterToOwningList(Player p, Character c){
        ArrayList<String> ownedCharacters = (ArrayList<String>) config.getStringList(p.getUniqueId().toString());
        if(ownedCharacters.equals(null)){
            ownedCharacters = new ArrayList<String>();
        }
        // The whole list is written back under the UUID key and the file is saved immediately.
        ownedCharacters.add(c.getCharacterName());
        config.set(p.getUniqueId().toString(), ownedCharacters);
        saveConfig();
    }

    /**
     * A balance equal to the price is enough, so a price of 0 always passes.
     */
    private boolean hasEnoughMoney(Player p, double money){
        if(DeadByDaylight.getEconomy().getBalance(p) >= money){
            return true;
        }
        return false;
    }

    public List<Survivor> getSurvivors() {
        return survivors;
    }

    public List<Hunter> getHunters() {
        return hunters;
    }
}
