/*
 * Survivor-side state for being hit, crawling, jailing and rescue. Each hunter hit lowers hitsLeft
 * from 2. The hit that brings it to 0 gives a short speed boost and then puts the survivor into
 * crawling, where they ride an invisible armor stand and automatically stand up again after 600
 * ticks. Other survivors call the trySafe methods, which succeed only on a random roll of 0 and
 * then either end crawling or free the survivor from their jail. Task ids are kept so that leaving
 * the crawl state can cancel the pending timers.
 */
package de.pelvatro.dbd.characters;

import de.pelvatro.dbd.extra.HologramManager;
import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.jails.Jail;
import de.pelvatro.dbd.main.DeadByDaylight;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public abstract class Survivor extends Character{

    public Survivor(String name, Player p){
        super(name, p);
    }
    /**
     * Hits remaining before crawling. It is reset to 2 whenever crawling ends.
     */
    public byte hitsLeft = 2;
    public Jail currentJail = null;
    public ArmorStand crawlStand;
    private float repairSpeed = 1f;
    private boolean crawling = false;
    /**
     * Ids of the 3-tick re-seat task and of the pending auto-stand task, kept so setCrawling can
     * cancel them.
     */
    private int crawlRunId, crawlRemoveRunID;

    /**
     * Clears armor stands near the player's current location, which would include a leftover crawl
     * stand.
     */
    public void onDisable(){
        HologramManager.removeArmorstandsInRange(getPlayer().getLocation());
    }

    public void setRepairSpeed(float value){
        this.repairSpeed = value;
    }

    public float getRepairSpeed(){
        return this.repairSpeed;
    }

    public void setCrawling(boolean value){
        this.crawling = value;
        // Cancelling first means a new crawl, or an early stand-up, never leaves an older
        // auto-stand timer that could end the state at the wrong time.
        Bukkit.getScheduler().cancelTask(crawlRemoveRunID);
        if(crawling){
            // Entering the crawl state slows the player to 0.03, seats them on an invisible stand,
            // tells all players in the game, and schedules a stand-up after 600 ticks (30
            // seconds).
            getPlayer().setWalkSpeed(0.03f);
            sendMessage(LanguageManager.getMessage("you_are_now_crawling"));
            setCrawlArmorStand();
            getGame().broadcastTitle("", LanguageManager.getMessage("title_survivor_is_crawling", getPlayer().getName()));
            removeCrawlingAfterTicks(600);
        }else{
            getPlayer().setWalkSpeed(getMoveSpeed());
            setHitsLeft((byte) 2);
            Bukkit.getScheduler().cancelTask(crawlRunId);
            removeCrawlStand();
        }
    }

    private void removeCrawlStand(){
        if(crawlStand == null){
                return;
        }
        crawlStand.remove();
        crawlStand = null;
    }

    public void setCrawlArmorStand(){
        spawnArmorStand();
        // Re-seats the player every 3 ticks because players can dismount. The task ends itself
        // when crawlStand becomes null, which happens when the stand is removed or the hunter
        // picks the survivor up.
        crawlRunId = Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                if(crawlStand != null){
                    if(crawlStand.getPassenger() == null){
                        crawlStand.setPassenger(getPlayer());
                    }
                }else{
                    Bukkit.getScheduler().cancelTask(crawlRunId);
                }
            }
        }, 3, 3);
    }

    private void removeCrawlingAfterTicks(long ticks){
        crawlRemoveRunID = Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                setCrawling(false);
            }
        }, ticks);
    }

    private void spawnArmorStand() {
        // The stand is spawned 1.5 blocks below the player, so the seated player sits low, close
        // to the ground.
        crawlStand = (ArmorStand) getPlayer().getWorld().spawnEntity(getPlayer().getLocation().subtract(0, 1.5, 0), EntityType.ARMOR_STAND);
        crawlStand.setPassenger(getPlayer());
        crawlStand.setVisible(false);
        crawlStand.setGravity(false);
        crawlStand.setArms(false);
    }

    /**
     * The argument is the rescuer, and messages go to them. Success needs getRandom to return
     * exactly 0 on this attempt, and otherwise the rescuer is asked to try again.
     */
    public void trySafeFromJail(Survivor s){
        if(currentJail != null){
            int r = DeadByDaylight.getRandom(0, 20);
            if(r == 0){
                safeFromJail(s);
                s.sendMessage(LanguageManager.getMessage("you_safed_him"));
            }else{
                s.sendMessage(LanguageManager.getMessage("try_again_safe"));
            }
        }
    }

    /**
     * The freed survivor gets hitsLeft 0, so their next hit goes straight to the hitsLeft 0
     * branch. A stand-up is still scheduled 600 ticks later.
     */
    public void safeFromJail(Survivor s){
        if(currentJail != null){
            setHitsLeft((byte)0);
            currentJail.getGame().broadcastMessage("The player " + getPlayer().getName() + " was safed by " + s.getPlayer().getName());
            currentJail.setSurvivor(null);
            removeCrawlingAfterTicks(600);
        }
    }

    public void trySafeFromCrawling(Survivor s){
        // Rescue is refused while this survivor is the hunter's current passenger, and while they
        // are not crawling.
        if(this.isCrawling() && getPlayer() != getGame().getHunter().getPlayer().getPassenger()){
            int r = DeadByDaylight.getRandom(0, 20);
            if(r == 0){
                setCrawling(false);
                s.sendMessage(LanguageManager.getMessage("you_safed_him"));
                this.sendMessage(LanguageManager.getMessage("you_can_walk_again"));
            }else{
                s.sendMessage(LanguageManager.getMessage("try_again_safe"));
            }
        }
    }

    /**
     * For example, starting at 2: the first hit drops hitsLeft to 1 and sends "one_hit_left"; the
     * second hit finds 1, sets speed 0.3, schedules crawling in 60 ticks, and drops hitsLeft to 0.
     * Further hits stay at 0.
     */
    public void onGetHitByHunter() {
        if(hitsLeft == 1){
            sendMessage(LanguageManager.getMessage("three_seconds_speedboost"));
            getPlayer().setWalkSpeed(0.3f);
            setCrawlingAfterSeconds(3);
        }else if(hitsLeft == 0){
            this.sendMessage(LanguageManager.getMessage("hunter_picked_you_up"));
        }

        hitsLeft--;
        if(hitsLeft <= 0){
            hitsLeft = 0;
        }
        if(hitsLeft > 0){
            sendMessage(LanguageManager.getMessage("one_hit_left", hitsLeft));
        }
    }

    /**
     * Converts seconds to ticks at 20 per second, so 3 becomes a 60-tick delay. This task's id is
     * not kept, so it cannot be cancelled.
     */
    private void setCrawlingAfterSeconds(int seconds) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(DeadByDaylight.getInstance(), new Runnable() {
            @Override
            public void run() {
                setCrawling(true);
            }
        }, seconds * 20);
    }

    public boolean isCrawling(){
        return this.crawling;
    }

    public void setHitsLeft(byte hitsLeft) {
        this.hitsLeft = hitsLeft;
    }

    public byte getHitsLeft() {
        return hitsLeft;
    }
}
