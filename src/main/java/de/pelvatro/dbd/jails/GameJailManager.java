/*
 * Holds the game's seven jails, built from setup indexes 0 to 6. loadAllJails must run before
 * activateJails or deactivateJails, since the slots are null until then.
 */
package de.pelvatro.dbd.jails;

import de.pelvatro.dbd.game.Game;

public class GameJailManager {

	private Game game;
	private Jail[] jails = new Jail[7];

	public GameJailManager(Game game) {
		this.game = game;
	}

	public void loadAllJails() {
		for(int i=0; i<jails.length; i++) {
			jails[i] = new Jail(game.getSetup().getJailLocation(i), game);
		}
	}

	public void activateJails() {
		for(Jail j : jails) {
			j.activate();
		}
	}

	public void deactivateJails() {
		for(Jail j : jails) {
			j.deactivate();
		}
	}

	public Jail[] getJails() {
		return jails;
	}
}
