/*
 * Shared base for every playable role. It holds the Bukkit player, a walk speed that stun and
 * subclasses restore, a price, the registered skills and a perk cooldown flag. Timed effects such
 * as the perk cooldown and stun recovery run as one-shot sync tasks on the main plugin's
 * scheduler. The constructor calls setupPlayer only when a player is given, so null-player
 * instances can serve as templates without touching any player.
 */
package de.pelvatro.dbd.characters;

import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.skills.Skill;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class Character implements Listener{

    /*
    Using setupPlayer(); You can setup all player specific stuff.
     */

    private Player player;
    private Material iconMaterial = XMaterial.GRASS.parseMaterial();
    private ArrayList<Skill> skills = new ArrayList<>();
    private ItemCreator icons = new ItemCreator();
    /**
     * Package-private so CharacterManager can overwrite it with the value read from prices.yml.
     */
    double price = 0;
    /**
     * Default matches Bukkit's normal walk speed. stun and the crawling code restore the player to
     * this value, not to whatever speed they had before.
     */
    private float moveSpeed = 0.2f;
    private String characterName;
    private Game g = null;

    public Character(String characterName, Player player){
        this.player = player;
        this.characterName = characterName;
        // setupPlayer runs inside the superclass constructor, before any subclass field
        // initialisers have run.
        if(player != null){
            setupPlayer();
        }
    }

    public boolean canUsePerk = true;

    public void registerSkill(Skill s){
        skills.add(s);
    }

    /**
     * Only the first skill whose item name equals the string is tried. If no skill matches,
     * nothing happens.
     */
    public void useSkill(String s){
        for(Skill skill : skills){
            if(s.equals(skill.getItemName())){
                skill.tryUse(getPlayer());
                return;
            }
        }
    }

    /**
     * Blocks perks for 400 ticks (20 seconds at 20 ticks per second), after which the scheduled
     * task sets the flag back.
     */
    public void onUsePerk(){
        canUsePerk = false;
        Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                canUsePerk = true;
            }
        }, 400);
    }

    /**
     * The argument goes to the scheduler as a tick delay, so stun(40) freezes the player for 40
     * ticks, about two seconds, before restoring getMoveSpeed().
     */
    public void stun(long seconds){
        getPlayer().setWalkSpeed(0);
        sendMessage(LanguageManager.getMessage("you_are_stunned"));
        Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                getPlayer().setWalkSpeed(getMoveSpeed());
            }
        }, seconds);
    }

    /**
     * The glowing effect is only applied when the server flag for 1.13+ is set, and its duration
     * is in ticks.
     */
    public void glow(int time){
        if(DeadByDaylight.is13OrHigher){
            getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, time, 0));
        }
    }

    public abstract void setupPlayer();

    public void setIconMaterial(Material icon){this.iconMaterial = icon;}

    public Material getIconMaterial(){return this.iconMaterial;}

    public ItemCreator getItemCreator(){return this.icons;}

    public Game getGame(){
        return this.g;
    }

    public void setGame(Game g){
        this.g = g;
    }

    public Player getPlayer(){
        return this.player;
    }

    public void setPlayer(Player p){
        this.player = p;
    }

    public void sendMessage(String message){
        player.sendMessage(DeadByDaylight.getPrefix() + message);
    }

    public float getMoveSpeed(){
        return this.moveSpeed;
    }

    public void setMoveSpeed(float speed){
        this.moveSpeed = speed;
    }

    public void setPrice(double price){
        this.price = price;
    }

    public double getPrice(){
        return this.price;
    }

    public String getCharacterName() {
        return characterName;
    }
}
