/*
 * Models one repairable generator at a block position, shown as an ender chest with a progress
 * hologram. Each repair call adds to its progress, may set off an explosion that reveals the
 * survivor, and on reaching 100 marks the generator finished once. Finishing updates the hologram
 * and notifies the game's generator manager, which checks whether all generators are done.
 */
package de.pelvatro.dbd.generators;

import de.pelvatro.dbd.characters.Survivor;
import de.pelvatro.dbd.extra.Hologram;
import de.pelvatro.dbd.extra.HologramManager;
import de.pelvatro.dbd.game.Game;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;
import de.pelvatro.dbd.settings.SettingsManager;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Generator {

	private Location location;
	private float progress = 0.0f;
	private boolean finished = false;

	/**
	 * Shared by every Generator instance, so ids keep rising across games instead of restarting at
	 * 0. The id names the hologram and appears in the finish message.
	 */
	private static int countingId = 0;
	private int id;
	private Game game;

	private Hologram holo;

	public Generator(Location location, Game game) {
		// Snapped to the block's corner so that block comparisons and the hologram offset line up.
		this.location = location.getBlock().getLocation();
		this.game = game;
		this.id = countingId;
		countingId++;

		setupHologram();
	}

	private void setupHologram() {
		HologramManager.removeArmorstandsInRange(location);
		// Subtracting (-0.5, 1, -0.5) centres the text on the block one level down: a generator at
		// (10, 64, 20) gets its hologram at (10.5, 63, 20.5).
		holo = new Hologram(String.valueOf(this.id), this.getLocation().subtract(-0.5, 1, -0.5), "§cProgress: §6" + "0%");

	}

	public void reloadHologram() {
		if(isFinished()) {
			holo.setText("§aRepaired!");
		} else {
			holo.setText("§cProgress: §6" + String.valueOf(this.progress) + "%");
		}
	}

	public void removeHologram() {
		holo.remove();
	}

	public void fixChest() {
		if(this.location.getBlock().getType() != XMaterial.ENDER_CHEST.parseMaterial()) {
			this.location.getBlock().setType(XMaterial.ENDER_CHEST.parseMaterial());
		}
	}

	public Location getLocation() {
		return this.location.clone();
	}


	public void repair(Player p) {
		Survivor s = this.game.getSurvivorByPlayer(p);
		// Adds the survivor's repair speed scaled by the settings multiplier, so a speed of 2 with
		// a multiplier of 1.5 adds 3 points per call.
		this.progress += s.getRepairSpeed() * SettingsManager.generator_speed_multiplier;
		playRepairSound();

		//Chance for explosion
		int r = DeadByDaylight.getRandom(0, 40);
		// Only a roll of exactly 0 sets off the explosion, which also closes the repairing
		// player's inventory.
		if(r == 0) {
			explode(p);
			p.closeInventory();
		}

		// Progress is clamped to 100, and the finished flag makes finish run only on the first
		// call that reaches it.
		if(this.progress >= 100.0f) {  //Finished
			this.progress = 100.0f;
			if(!finished) {
				this.finish(p);
			}
		}
	}

	public void explode(Player p) {
		// Power 0 with no fire keeps the blast to an effect; the real penalty is that the hunter
		// gets the location and the survivor glows.
		p.getWorld().createExplosion(p.getLocation(), 0f, false);
		getGame().getHunter().sendPlayerLocation(p);
		getGame().broadcastMessage("Hunter got the location of a survivor.");
		this.game.getSurvivorByPlayer(p).glow(60);
	}

	public void playRepairSound() {
		// Servers from 1.13 know only the newer sound name. Older ones try ANVIL_USE, and if
		// Sound.valueOf rejects that name with IllegalArgumentException, the newer name is used
		// instead.
		if(DeadByDaylight.is13OrHigher) {
			this.getLocation().getWorld().playSound(this.getLocation(), Sound.valueOf("BLOCK_ANVIL_USE"), 1, 1);
			return;
		}
		try {
			this.getLocation().getWorld().playSound(this.getLocation(), Sound.valueOf("ANVIL_USE"), 1, 1);
		} catch(IllegalArgumentException ex) {
			this.getLocation().getWorld().playSound(this.getLocation(), Sound.valueOf("BLOCK_ANVIL_USE"), 1, 1);
		}
	}

	private void finish(Player p) {
		p.closeInventory();
		this.progress = 100;
		// The flag is set before the manager is notified, so its count already includes this
		// generator.
		this.finished = true;
		this.game.broadcastMessage("Generator(" + this.id + ")" + " was finished by §6" + p.getDisplayName() + "§7.");
		reloadHologram();
		this.getGame().gameGeneratorManager.onGeneratorRepaired();
		DeadByDaylight.getInstance().getGameManager().getPlayersGame(p).getSurvivorByPlayer(p).glow(60);
	}

	public Game getGame() {
		return this.game;
	}

	public float getProgress() {
		return this.progress;
	}

	public int getId() {
		return this.id;
	}

	public boolean isFinished() {
		return this.finished;
	}
}
