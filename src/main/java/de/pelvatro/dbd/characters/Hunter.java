/*
 * Hunter-side combat and carrying logic. A hit goes through a 20-tick cooldown and then either
 * stuns the hunter or, if the survivor is crawling, picks the survivor up as a passenger. A
 * repeating task started by RunTasks keeps the passenger mounted and drops them into any empty
 * jail the hunter walks within one block of. The carried survivor can struggle free after
 * SettingsManager.struggle_amount attempts, and blindness is toggled on pickup and drop when the
 * blindness_effect setting is on.
 */
package de.pelvatro.dbd.characters;

import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.jails.Jail;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.settings.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class Hunter extends Character{

    public Hunter(String name, Player player){
        super(name, player);
    }

    /**
     * Non-null while a survivor is being carried. setPassenger keeps this field, the mounted
     * entity and blindness in step.
     */
    public Survivor currentPassenger = null;
    boolean canHit = true;
    /**
     * Counts struggle attempts for the current passenger and is reset to 0 on each pickup.
     */
    int struggle = 0;
    int passengerTaskId;

    public boolean tryHitSurvivor(Survivor s){
        if(currentPassenger != null){
            sendMessage("You have a passenger. Search him a jail before attacking other peoples. Sneak to make him invisible.");
            return false;
        }
        // canHit is false for 20 ticks (one second) after a successful hit, and hits during that
        // window are refused.
        if(canHit){
            hitSurvivor(s);
            canHit = false;
                Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
                @Override
                public void run() {
                    canHit = true;
                }
            }, 20);
            return true;
        }else{
            sendMessage("Please wait!");
            return false;
        }
    }

    /**
     * Must be called once the game is set, since the repeating task reads getGame() each run.
     */
    public void RunTasks(){
        updatePassenger();
    }

    private void updatePassenger() {
        // Runs every 2 ticks and cancels itself once the game reports stopped. Calling RunTasks
        // again starts a second task and overwrites the stored id.
        passengerTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                if(getGame().isStopped()){
                    Bukkit.getScheduler().cancelTask(passengerTaskId);
                    return;
                }
                if(currentPassenger != null){
                    // Re-mounts the survivor if they fell off or were dismounted.
                    if(getPlayer().getPassenger() == null){
                        getPlayer().setPassenger(currentPassenger.getPlayer());
                    }
                    for(Jail j : getGame().gameJailManager.getJails()){
                        // Jail placement needs the hunter within one block of the jail location,
                        // and the jail must be empty.
                        if(j.getLocation().distance(getPlayer().getLocation()) < 1){
                            if(j.getSurvivor() == null){
                                j.setSurvivor(currentPassenger);
                                setPassenger(null);
                            }
                        }
                    }
                }
            }
        }, 2, 2);
    }

    /**
     * onGetHitByHunter runs first, so the survivor's hit count is already lowered before crawling
     * is checked. A hit on a standing survivor stuns the hunter for 40 ticks.
     */
    public void hitSurvivor(Survivor s){
        s.onGetHitByHunter();
        if(s.isCrawling()){
            pickupSurvivor(s);
        }else{
            stun(40);
        }
    }

    private void setPassenger(Survivor s){
        if(s == null){
            getPlayer().setPassenger(null);
            // Dropping a passenger turns blindness on, and picking one up turns it off, so when
            // the setting is enabled the hunter is blind only while not carrying.
            setBlindness(true);
            this.currentPassenger = null;
        }else{
            this.currentPassenger = s;
            struggle = 0;
            setBlindness(false);
            getPlayer().setPassenger(s.getPlayer());
        }
    }

    public void struggle(){
        struggle++;
        String message = DeadByDaylight.getPrefix() + LanguageManager.getMessage("struggle", String.valueOf(struggle), String.valueOf(SettingsManager.struggle_amount));
        getPlayer().sendMessage(message);
        if(currentPassenger != null){
            currentPassenger.getPlayer().sendMessage(message);
        }
        // For example, with struggle_amount 5 the fifth call frees the survivor and stuns the
        // hunter for 100 ticks. The counter is not reset here, only on the next pickup.
        if(struggle >= SettingsManager.struggle_amount){
            setPassenger(null);
            stun(100);
        }
    }

    public void togglePassengerVisible(){
        if(currentPassenger != null){
            // Visibility is toggled per viewer: only the hunter stops seeing the passenger, and
            // other players are unaffected.
            if(getPlayer().canSee(currentPassenger.getPlayer())){
                hidePassenger();
            }else{
                showPassenger();
            }
        }
    }

    public void sendPlayerLocation(Player p){
        getPlayer().setCompassTarget(p.getLocation());
    }

    public void showPassenger(){
        if(currentPassenger != null){
            getPlayer().showPlayer(currentPassenger.getPlayer());
            getPlayer().sendMessage("Player is now visible again.");
        }
    }

    public void hidePassenger(){
        getPlayer().hidePlayer(currentPassenger.getPlayer());
        getPlayer().sendMessage("You hide the player to have a better view. He is still on your head.");
    }

    private void setBlindness(boolean value){
        if(!DeadByDaylight.getInstance().getConfig().getBoolean("blindness_effect")){
            return;
        }
        if(value){
            // Integer.MAX_VALUE ticks keeps the effect on until it is removed explicitly. The true
            // flag makes it ambient.
            getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 0, true));
        }else{
            getPlayer().removePotionEffect(PotionEffectType.BLINDNESS);
        }
    }

    private void pickupSurvivor(Survivor s){
        // A survivor already in a jail, or any survivor while another one is carried, cannot be
        // picked up. Clearing crawlStand lets the survivor's re-seat task see null and cancel
        // itself on its next run.
        if(currentPassenger == null && s.currentJail == null){
            s.crawlStand = null;
            setPassenger(s);
            sendMessage("You picked up the player! Search him a jail. Sneak to make him invisible for a better view.");
        }else{
            sendMessage("You cant pick up this survivor now!");
        }
    }
}
