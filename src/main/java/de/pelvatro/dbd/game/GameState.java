/*
 * Possible states of a game: blocked, waiting, running or stopped.
 */
package de.pelvatro.dbd.game;

public enum GameState {
	BLOCKED,
	WAITING,
	RUNNING,
	STOPPED
}
