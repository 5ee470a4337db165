/*
 * Runs the generator repair screen for survivors. A right-click on an ender chest that is a
 * registered generator in a running game opens a nine-slot inventory titled GENERATOR_NAME. It
 * also schedules a repeating task that redraws the slots and calls repair for that player. runId
 * maps each player to that scheduler task id, and its presence marks the player as busy so a
 * second session is refused. Closing any inventory with the same title cancels the task and
 * removes the mapping.
 */
package de.pelvatro.dbd.listeners;

import de.pelvatro.dbd.extra.ItemCreator;
import de.pelvatro.dbd.game.Game;
import de.pelvatro.dbd.game.GameState;
import de.pelvatro.dbd.generators.Generator;
import com.cryptomorin.xseries.XMaterial;
import de.pelvatro.dbd.main.DeadByDaylight;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GeneratorListener implements Listener {

    /**
     * Scheduler task id per repairing player; written in onGeneratorOpen and cleared in
     * onInventoryClose.
     */
    private HashMap<Player, Integer> runId = new HashMap<>();

    /**
     * The close handler matches on this title, and PlayerListener cancels clicks in views with the
     * same literal text, so all three must stay identical.
     */
    private final String GENERATOR_NAME = "§8Generator";

    ItemCreator ic = new ItemCreator();

    public ItemStack fillItem = null;
    public ItemStack repairedItem = null;

    /**
     * Below the 1.13 check, the pane colour is carried by the durability value, so it is set
     * explicitly. From 1.13 on, the XMaterial alone decides the colour.
     */
    public GeneratorListener() {
        if (DeadByDaylight.is13OrHigher) {
            fillItem = ic.create(XMaterial.GRAY_STAINED_GLASS_PANE.parseMaterial(), "§6Repairing...").build();
            repairedItem = ic.create(XMaterial.GREEN_STAINED_GLASS_PANE.parseMaterial(), "§cRepaired").build();
        } else {
            fillItem = ic.create(XMaterial.GRAY_STAINED_GLASS_PANE.parseMaterial(), "§6Repairing...").setDurability((short) 3).build();
            repairedItem = ic.create(XMaterial.GREEN_STAINED_GLASS_PANE.parseMaterial(), "§cRepaired").setDurability((short) 2).build();
        }
    }

    private boolean gameIsRunning(Game game) {
        if (game != null && game.getGameState() == GameState.RUNNING)
            return true;
        return false;
    }

    private Game getPlayersGame(Player p) {
        return DeadByDaylight.getInstance().getGameManager().getPlayersGame(p);
    }

    private boolean blockIsEnderChest(Block block) {
        if (block.getType() != XMaterial.ENDER_CHEST.parseMaterial())
            return false;
        return true;
    }

    private boolean playerIsRepairingGenerator(Player p) {
        return runId.containsKey(p);
    }

    @EventHandler
    public void onGeneratorOpen(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;
        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        if (!blockIsEnderChest(block))
            return;
        Game game = getPlayersGame(player);
        if (!gameIsRunning(game))
            return;
        // The ender chest is kept from opening for every player in a running game, even when it
        // turns out not to be a generator.
        event.setCancelled(true);
        Generator generator = game.gameGeneratorManager.getGeneratorByLocation(block.getLocation());
        if (generator == null) {
            player.sendMessage(DeadByDaylight.getPrefix() + "This is no generator!");
            return;
        }
        // The hunter only gets a progress readout and never starts a repair session.
        if (game.getHunter().getPlayer() == player) {
            event.setCancelled(true);
            player.sendMessage(DeadByDaylight.getPrefix() + "Generator Progress: §6" + "[" + generator.getProgress() + "/100]");
            return;
        }
        if (generator.isFinished()) {
            player.sendMessage(DeadByDaylight.getPrefix() + "Generator is already repaired.");
            return;
        }
        if (playerIsRepairingGenerator(player)) {
            player.sendMessage(DeadByDaylight.getPrefix() + "§cError: §7You are already repairing a generator...");
            return;
        }
        // A plain nine-slot inventory with no holder; only its title links it back to this
        // listener.
        Inventory generator_inventory = Bukkit.createInventory(null, 9, GENERATOR_NAME);
        player.openInventory(generator_inventory);
        reloadGeneratorInventory(player, generator, generator_inventory);
        // First run after 20 ticks, then every 20 ticks. Each run redraws before calling repair,
        // so the slots show progress as it stood before that step.
        runId.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(DeadByDaylight.getInstance(), new Runnable() {

            @Override
            public void run() {

                if (player != null) {
                    reloadGeneratorInventory(player, generator, generator_inventory);
                    generator.repair(player);
                }

            }

        }, 20, 20));
    }

    /**
     * Paints all nine slots as pending, then marks slot i repaired when progress exceeds 10 × (i +
     * 1). Example: progress 35 gives slots 0–2 repaired and 3–8 pending. Progress exactly 10 marks
     * none, and 100 marks all nine. The hologram is refreshed on each call as well.
     */
    private void reloadGeneratorInventory(final Player p, Generator gen, Inventory inv) {
        gen.reloadHologram();

        for (int i = 0; i <= 8; i++)
            inv.setItem(i, fillItem);

        if (gen.getProgress() > 10)
            inv.setItem(0, repairedItem);
        if (gen.getProgress() > 20)
            inv.setItem(1, repairedItem);
        if (gen.getProgress() > 30)
            inv.setItem(2, repairedItem);
        if (gen.getProgress() > 40)
            inv.setItem(3, repairedItem);
        if (gen.getProgress() > 50)
            inv.setItem(4, repairedItem);
        if (gen.getProgress() > 60)
            inv.setItem(5, repairedItem);
        if (gen.getProgress() > 70)
            inv.setItem(6, repairedItem);
        if (gen.getProgress() > 80)
            inv.setItem(7, repairedItem);
        if (gen.getProgress() > 90)
            inv.setItem(8, repairedItem);
        // Pushes the changed slots to the client.
        p.updateInventory();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player p = (Player) event.getPlayer();

        // Any view with the generator title ends the session, which is the only place here where
        // the repeating task is cancelled.
        if (event.getView().getTitle().equals(GENERATOR_NAME)) {
            Bukkit.getScheduler().cancelTask(runId.get(p));
            runId.remove(p);
        }
    }

}
