// Stand-in for org.bukkit.entity.Player: a player of the stand-in server; what he is shown is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    private final boolean op;
    private int foodLevel = 20;
    private float walkSpeed = 0.2f;
    private final Set<Player> hidden = new HashSet<>();
    private Location compassTarget;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

    public Player(String name, boolean op, Location location) {
        super(name, location);
        this.op = op;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        compassTarget = location.clone();
    }

    private void show(String channel, String text) {
        Bukkit.getServer().print("[" + getName() + channel + "] " + text);
    }

    public void sendMessage(String message) {
        show("", message);
    }

    public void sendTitle(String title, String subtitle) {
        show(" title", (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    public void kickPlayer(String reason) {
        PlayerKickEvent event = new PlayerKickEvent(this, reason);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && Bukkit.getOnlinePlayers().contains(this)) {
            show(" kicked", reason);
            Bukkit.getServer().quit(this);
        }
    }

    @Override
    protected void die() {
        PlayerDeathEvent event = new PlayerDeathEvent(this, getName() + " died");
        Bukkit.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null) {
            Bukkit.getServer().print(event.getDeathMessage());
        }
        // Unlike a real server, where a dead player stays dead until he respawns, this stub gives
        // him back 20 health right after the death event.
        if (getHealth() <= 0) {
            setHealth(20);
        }
    }

    public String getDisplayName() {
        return getName();
    }

    public boolean isOp() {
        return op;
    }

    /**
     * This stub ignores the permission's name and any attachments, unlike Bukkit, which heeds
     * attachments and plugin.yml defaults and falls back to op status only where neither applies.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
    }

    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    public Set<Player> getHiddenPlayers() {
        return hidden;
    }

    public void setCompassTarget(Location loc) {
        compassTarget = loc.clone();
    }

    public Location getCompassTarget() {
        return compassTarget.clone();
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /**
     * This does nothing here, whereas Bukkit resends the inventory to the player's client.
     */
    public void updateInventory() {
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Spigot's additions: chat components, here the action bar. */
    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            show(position == ChatMessageType.ACTION_BAR ? " actionbar" : "", BaseComponent.toLegacyText(components));
        }
    }
}
