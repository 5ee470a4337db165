/*
 * Tracks the five generators of one game, building each from the game's setup location at the same
 * index and reacting whenever one is finished. registerAllGenerators must run before any other
 * method here, because the array slots stay null until then. Each Generator calls
 * onGeneratorRepaired from its own finish step.
 */
package de.pelvatro.dbd.generators;

import de.pelvatro.dbd.extra.LanguageManager;
import de.pelvatro.dbd.game.Game;

import java.util.ArrayList;

import org.bukkit.Location;

public class GameGeneratorManager {

	private Game game;
	private Generator[] generators = new Generator[5];
	
	public GameGeneratorManager(Game game) {
		this.game = game;
	}
	
	public void registerAllGenerators() {
		for(int i=0; i<generators.length; i++) {
			generators[i] = new Generator(game.getSetup().getGeneratorLocation(i), game);
			generators[i].fixChest();
		}
	}
	
	/**
	 * Recounts finished generators on every completion. With 5 generators and 3 finished, the
	 * title reports 2 left. The fifth completion skips the title, refreshes the scoreboard and
	 * then tells the game that all are repaired.
	 */
	public void onGeneratorRepaired() {
		int finished = 0;
		for(Generator g : generators) {
			if(g.isFinished()) {
				finished++;
			}
		}
		if(finished != generators.length) {
			game.broadcastTitle(LanguageManager.getMessage("title_generator_repaired"), LanguageManager.getMessage("title_generators_left", String.valueOf(generators.length-finished)));
		}
		game.gameScoreboard.updateScoreboard();
		if(finished >= generators.length) {
			game.onAllGeneratorsRepaired();
		}
	}
	
	public Generator getGeneratorByLocation(Location loc) {
		for(Generator gen : generators) {
			if(gen.getLocation().getBlock().equals(loc.getBlock())) {
				return gen;
			}
		}
		return null;
	}
	
	public ArrayList<Generator> getGeneratorsLeft() {
		ArrayList<Generator> generatorsLeft = new ArrayList<>();
		for(Generator gen : generators) {
			if(!gen.isFinished()) {
				generatorsLeft.add(gen);
			}
		}
		return generatorsLeft;
	}
	
	public Generator[] getGenerators() {
		return generators;
	}
}
